/*
 * Binds a drawer layout that holds the app-bar binding as a nested child, plus a navigation view,
 * and stores one activity variable. It forwards the child's invalidation, pending-state checks and
 * execution from its own methods. The child is also observed as local field 0, so its changes set
 * a dirty bit here. The static inflate and bind methods match those of the app-bar binding, but
 * use this layout's tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.bm.shareelbmcx.R;

public class HomeMapActBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to the 3 binding slots. The include declared under slot 0 is tagged
        // "app_bar_main", goes into slot 1 and is built from the app_bar_main layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"app_bar_main"},
                new int[]{1},
                new int[]{cn.bm.shareelbmcx.R.layout.app_bar_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    @Nullable
    public final AppBarMainBinding appBarBinding;
    @NonNull
    public final android.support.design.widget.NavigationView navigationView;

    public HomeMapActBinding(@NonNull DataBindingComponent bindingComponent,View root) {
        // The super argument 1 declares one observable local field, the nested binding, which
        // onFieldChange handles as case 0. mapBindings fills 3 slots.
        super(bindingComponent,root,1);Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.appBarBinding = (AppBarMainBinding) bindings[1];
        // Registers the child as contained, so its changes come back through onFieldChange and it
        // is run from executeBindings below.
        setContainedBinding(this.appBarBinding);
        this.navigationView = (android.support.design.widget.NavigationView) bindings[2];setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4 for a full refresh. It also invalidates the child so that both
                // layouts rebind together.
                mDirtyFlags = 0x4L;
        }        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if either this binding's flags or the child's are non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is cast to the activity type. Any other id
        // returns false.
        if (1 == variableId) {
            setActivity((cn.bm.shareelbmcx.ui.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable cn.bm.shareelbmcx.ui.MainActivity Activity) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.mActivity = Activity;
    }
    @Nullable
    public cn.bm.shareelbmcx.ui.MainActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 from the child sets bit 0x1 and returns true. Any other field id
     * returns false and leaves the flags unchanged.
     */
    private boolean onChangeAppBar(AppBarMainBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears this binding's own flags, then runs any pending bindings on the child. No
        // expressions of its own are applied.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarBinding);
    }
    @Nullable
    private cn.bm.shareelbmcx.ui.MainActivity mActivity;
    /**
     * Starts at -1 so the binding reads as pending until the first invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public static HomeMapActBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    public static HomeMapActBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeMapActBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.bm.shareelbmcx.R.layout.home_map_act, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeMapActBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeMapActBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.bm.shareelbmcx.R.layout.home_map_act, null, false), bindingComponent);
    }    @NonNull
    public static HomeMapActBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeMapActBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not "layout/home_map_act_0" by throwing a
        // RuntimeException.
        if (!"layout/home_map_act_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeMapActBinding(bindingComponent, view);
    }

}
