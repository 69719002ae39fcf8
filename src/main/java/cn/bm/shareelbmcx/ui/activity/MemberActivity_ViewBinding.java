/*
 * Looks up each of MemberActivity's twelve bound views by id inside a source view and stores it in
 * the matching activity field; unbind sets all twelve fields back to null and forgets the
 * activity. Construction must come after the activity's content view is set, or the required
 * lookups fail.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.CustomViewPager;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @BindingConstructor
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rlVip, "field 'rlVip'", RelativeLayout.class);
    target.tvTermOfValidity = Utils.findRequiredViewAsType(source, R.id.tvTermOfValidity, "field 'tvTermOfValidity'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tvVipLevel, "field 'tvVipLevel'", TextView.class);
    target.tvVipValue = Utils.findRequiredViewAsType(source, R.id.tvVipValue, "field 'tvVipValue'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tvVipTips, "field 'tvVipTips'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
    target.rvVipLevel = Utils.findRequiredViewAsType(source, R.id.rvVipLevel, "field 'rvVipLevel'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    target.rvGrowthTask = Utils.findRequiredViewAsType(source, R.id.rvGrowthTask, "field 'rvGrowthTask'", RecyclerView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer held even if a later step fails.
    this.target = null;

    target.back = null;
    target.tvRight = null;
    target.title = null;
    target.rlVip = null;
    target.tvTermOfValidity = null;
    target.tvVipLevel = null;
    target.tvVipValue = null;
    target.tvVipTips = null;
    target.tvPercentage = null;
    target.rvVipLevel = null;
    target.viewpager = null;
    target.rvGrowthTask = null;
  }
}
