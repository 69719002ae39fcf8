/*
 * Looks up MyTripAct's ten bound views by id, among them the toolbar, trip list, swipe-refresh
 * layout and the empty, network-error and integral panels, and assigns each to the activity's
 * field. unbind nulls those ten fields and drops the activity, so it can run once per binding.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class MyTripAct_ViewBinding implements Unbinder {
  private MyTripAct target;

  @BindingConstructor
  public MyTripAct_ViewBinding(MyTripAct target) {
    // Searches from the window's decor view, which needs the activity's layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public MyTripAct_ViewBinding(MyTripAct target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another class, naming the field in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The list field must be a VRLoserRecyclerView, not a plain RecyclerView, or the type check
    // fails.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", VRLoserRecyclerView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.llTravelNull = Utils.findRequiredViewAsType(source, R.id.ll_travel_null, "field 'llTravelNull'", LinearLayout.class);
    target.llNetDef = Utils.findRequiredViewAsType(source, R.id.ll_net_def, "field 'llNetDef'", LinearLayout.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.llIntegral, "field 'llIntegral'", LinearLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    MyTripAct target = this.target;
    // Once the target has been cleared, any further unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.tvRight = null;
    target.toolbar = null;
    target.recycleview = null;
    target.swiperefresh = null;
    target.llTravelNull = null;
    target.llNetDef = null;
    target.llIntegral = null;
    target.tvIntegral = null;
  }
}
