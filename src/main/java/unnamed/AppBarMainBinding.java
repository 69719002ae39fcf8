/*
 * Wraps the inflated app-bar view tree in typed, public view fields for callers. The layout
 * declares no variables or expressions, so a rebind only clears the dirty flag. The static inflate
 * and bind methods either inflate the layout or wrap an existing view. bind checks the root's
 * layout tag before it builds the binding. The constructor gets every view from the slot array
 * that mapBindings fills, then calls invalidateAll so that a first rebind is scheduled.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bm.shareelbmcx.R;

public class AppBarMainBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout includes no nested binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the array that mapBindings returns.
        // Slots 0 and 1 are the tagged root and inner layout, so the id-only views start at index
        // 2 and end at 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ll_title_menu, 3);
        sViewsWithIds.put(R.id.iv_title_menu, 4);
        sViewsWithIds.put(R.id.gift_fl, 5);
        sViewsWithIds.put(R.id.img_gift, 6);
        sViewsWithIds.put(R.id.redpoint, 7);
        sViewsWithIds.put(R.id.search_fl, 8);
        sViewsWithIds.put(R.id.img_search, 9);
    }

    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout giftLayout;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final ImageView searchImage;
    @NonNull
    public final FrameLayout titleMenuIconFrame;
    @NonNull
    public final FrameLayout titleMenuLayout;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final View redPoint;
    @NonNull
    public final FrameLayout searchLayout;

    public AppBarMainBinding(@NonNull DataBindingComponent bindingComponent,View root) {
        // The slot count of 10 must exceed the highest index used in sViewsWithIds, which is 9.
        // The third super argument, 0, means there are no observable local fields to watch.
        super(bindingComponent,root,0);Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.giftLayout = (FrameLayout) bindings[5];
        this.giftImage = (ImageView) bindings[6];
        this.searchImage = (ImageView) bindings[9];
        this.titleMenuIconFrame = (FrameLayout) bindings[4];
        this.titleMenuLayout = (FrameLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view. setRootTag
        // then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.redPoint = (View) bindings[7];
        this.searchLayout = (FrameLayout) bindings[8];
        this.toolbar = (Toolbar) bindings[2];setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses. requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags out under the lock. There is nothing to apply, so the copied value
        // is not read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AppBarMainBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.bm.shareelbmcx.R.layout.app_bar_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the view with no parent and unattached, then validates and wraps it through
        // bind.
        return bind(inflater.inflate(cn.bm.shareelbmcx.R.layout.app_bar_main, null, false), bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/app_bar_main_0" is accepted. Any other view, including one
        // with no tag, fails with a RuntimeException that shows the tag it found.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }
}
