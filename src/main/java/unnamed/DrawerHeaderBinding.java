/*
 * Data-binding class for the navigation drawer header layout nav_header_main. The constructor
 * collects the inflated views into an array by their slots in sViewsWithIds and exposes each as a
 * public final field, keeping the root LinearLayout private. A MainActivity can be set as the only
 * binding variable, but executeBindings writes nothing to the views, so a rebind only clears the
 * dirty flags. bind checks that the view carries the expected layout tag before wrapping it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

/**
 * 侧滑菜单头部(nav_header_main)的绑定
 */
public class DrawerHeaderBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are merged, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root; for
        // example, ivHead takes slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_identify, 3);
        sViewsWithIds.put(R.id.iv_message, 4);
        sViewsWithIds.put(R.id.credit_layout, 5);
        sViewsWithIds.put(R.id.tv_credit_score, 6);
        sViewsWithIds.put(R.id.account_layout, 7);
        sViewsWithIds.put(R.id.tv_balance, 8);
        sViewsWithIds.put(R.id.trip_layout, 9);
        sViewsWithIds.put(R.id.coupon_layout, 10);
        sViewsWithIds.put(R.id.tv_coupon_count, 11);
        sViewsWithIds.put(R.id.activity_layout, 12);
        sViewsWithIds.put(R.id.activity_dot, 13);
        sViewsWithIds.put(R.id.service_center_layout, 14);
        sViewsWithIds.put(R.id.invite_layout, 15);
        sViewsWithIds.put(R.id.setting_layout, 16);
        sViewsWithIds.put(R.id.faq_layout, 17);
        sViewsWithIds.put(R.id.partner_layout, 18);
        sViewsWithIds.put(R.id.imageview16, 19);
    }

    /**
     * Starts with every bit set, and invalidateAll in the constructor then overwrites it with a
     * non-zero value, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvIdentify;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final LinearLayout creditLayout;
    @NonNull
    public final TextView tvCreditScore;
    @NonNull
    public final LinearLayout accountLayout;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final LinearLayout tripLayout;
    @NonNull
    public final LinearLayout couponLayout;
    @NonNull
    public final TextView tvCouponCount;
    @NonNull
    public final LinearLayout activityLayout;
    @NonNull
    public final View activityDot;
    @NonNull
    public final LinearLayout serviceCenterLayout;
    @NonNull
    public final LinearLayout inviteLayout;
    @NonNull
    public final LinearLayout settingLayout;
    @NonNull
    public final LinearLayout faqLayout;
    @NonNull
    public final LinearLayout partnerLayout;

    public DrawerHeaderBinding(@NonNull DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 is the size of the array: the root in slot 0 plus the 19 id-mapped slots.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has already been checked in bind and is cleared here; setRootTag
        // then associates the root with this binding.
        this.mboundView0.setTag(null);
        this.ivHead = (ImageView) bindings[1];
        this.tvUserName = (TextView) bindings[2];
        this.tvIdentify = (TextView) bindings[3];
        this.ivMessage = (ImageView) bindings[4];
        this.creditLayout = (LinearLayout) bindings[5];
        this.tvCreditScore = (TextView) bindings[6];
        this.accountLayout = (LinearLayout) bindings[7];
        this.tvBalance = (TextView) bindings[8];
        this.tripLayout = (LinearLayout) bindings[9];
        this.couponLayout = (LinearLayout) bindings[10];
        this.tvCouponCount = (TextView) bindings[11];
        this.activityLayout = (LinearLayout) bindings[12];
        this.activityDot = (View) bindings[13];
        this.serviceCenterLayout = (LinearLayout) bindings[14];
        this.inviteLayout = (LinearLayout) bindings[15];
        this.settingLayout = (LinearLayout) bindings[16];
        this.faqLayout = (LinearLayout) bindings[17];
        this.partnerLayout = (LinearLayout) bindings[18];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method that touches mDirtyFlags reads or writes it under this object's lock, so a
        // check and a reset cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 selects the activity variable; any other id returns false, telling the
        // caller the variable was not applied.
        if (1 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed for this
            // id.
            setActivity((cn.bm.shareelbmcx.ui.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable cn.bm.shareelbmcx.ui.MainActivity Activity) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.mActivity = Activity;
    }
    @Nullable
    public cn.bm.shareelbmcx.ui.MainActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is reported as not
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset as one step under the lock, and nothing is written to the
        // views afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Nullable
    private cn.bm.shareelbmcx.ui.MainActivity mActivity;

    @NonNull
    public static DrawerHeaderBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without exactly this tag, including one with no tag at all, makes bind throw a
        // RuntimeException that names the tag it found.
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerHeaderBinding(bindingComponent, view);
    }
}
