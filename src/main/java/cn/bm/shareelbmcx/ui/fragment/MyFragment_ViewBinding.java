/*
 * Binds the views of MyFragment's layout to its fields and later clears them. The constructor
 * looks up each view id under the given root view and assigns it, cast to the listed class,
 * straight into the fragment's field. unbind nulls those same fields. The calls must come in that
 * order, and unbind may run only once, because the instance keeps the fragment reference only
 * until it unbinds.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled; set in the constructor and cleared by unbind, so null here
     * means the bindings are already gone.
     */
    private MyFragment target;

    @BindingConstructor
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's Utils throws if the id is absent under source or
        // the view is not of the given class. The ids and classes here must match the layout, and
        // the quoted text names the field in that error.
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tvVipTips, "field 'tvVipTips'", TextView.class);
        target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tvVipText, "field 'tvVipText'", TextView.class);
        target.tvVipNumber = Utils.findRequiredViewAsType(source, R.id.tvVipNumber, "field 'tvVipNumber'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.llVip, "field 'llVip'", RelativeLayout.class);
        target.rlUserCenter = Utils.findRequiredViewAsType(source, R.id.rlUserCenter, "field 'rlUserCenter'", LinearLayout.class);
        target.llVipTips = Utils.findRequiredViewAsType(source, R.id.llVipTips, "field 'llVipTips'", LinearLayout.class);
        target.rlVipIntent = Utils.findRequiredViewAsType(source, R.id.rlVipIntent, "field 'rlVipIntent'", RelativeLayout.class);
        target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
        target.llDiscovery = Utils.findRequiredViewAsType(source, R.id.llDiscovery, "field 'llDiscovery'", LinearLayout.class);
        target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rvActivity, "field 'rvActivity'", RecyclerView.class);
        target.recycleviewFunction = Utils.findRequiredViewAsType(source, R.id.recycleviewFunction, "field 'recycleviewFunction'", RecyclerView.class);
    }

    @Override
    @BindingUnbind
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a second unbind fails with the
        // exception above instead of repeating quietly.
        this.target = null;

        // Nulls the same eighteen fields the constructor sets, so the fragment keeps no views
        // after unbinding; a field added to one list must be added to the other as well.
        target.tvSetting = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvVip = null;
        target.tvVipTips = null;
        target.tvVipText = null;
        target.tvVipNumber = null;
        target.ivVip = null;
        target.ivArrow = null;
        target.llVip = null;
        target.rlUserCenter = null;
        target.llVipTips = null;
        target.rlVipIntent = null;
        target.ivAD = null;
        target.llDiscovery = null;
        target.rvActivity = null;
        target.recycleviewFunction = null;
    }
}
