/*
 * Wires the views of MineAccountAct's layout into the activity's fields and releases them again.
 * bind looks up each of the thirteen ids in source through the Finder, casts the view to the
 * field's type and assigns it. unbind sets the same thirteen fields back to null. bind must run
 * after the layout is set and before any field is used; unbind drops the view references once the
 * screen is torn down.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

public class MineAccountAct$$ViewBinder<T extends MineAccountAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids breaks bind instead of leaving a null field; castView
        // reports a wrong widget type using the same description.
        view = (View) finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
        view = (View) finder.findRequiredView(source, R.id.billing_rules, "field 'rules'");
        target.rules = (TextView) finder.castView(view, R.id.billing_rules, "field 'rules'");
        view = (View) finder.findRequiredView(source, R.id.iv_red_line, "field 'redLine'");
        target.redLine = (ImageView) finder.castView(view, R.id.iv_red_line, "field 'redLine'");
        view = (View) finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'");
        target.right_tv = (TextView) finder.castView(view, R.id.right_tv, "field 'right_tv'");
        view = (View) finder.findRequiredView(source, R.id.fl_echarge_record, "field 'echargeRecord'");
        target.echargeRecord = (FrameLayout) finder.castView(view, R.id.fl_echarge_record, "field 'echargeRecord'");
        view = (View) finder.findRequiredView(source, R.id.fl_purchase_history, "field 'history'");
        target.history = (FrameLayout) finder.castView(view, R.id.fl_purchase_history, "field 'history'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (FrameLayout) finder.castView(view, R.id.back, "field 'back'");
        view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
        target.recyclerView = (VRLoserRecyclerView) finder.castView(view, R.id.recycleview, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'refreshLayout'");
        // The id passed, not the field name, decides which view is found: the field recharge comes
        // from R.id.tv_recharge, while R.id.recharge below is the button.
        view = (View) finder.findRequiredView(source, R.id.tv_recharge, "field 'recharge'");
        target.recharge = (TextView) finder.castView(view, R.id.tv_recharge, "field 'recharge'");
        view = (View) finder.findRequiredView(source, R.id.tv_purchase, "field 'purchase'");
        target.purchase = (TextView) finder.castView(view, R.id.tv_purchase, "field 'purchase'");
        // Swapping these two ids would put a Button where the TextView tab label is expected and
        // fail in castView.
        view = (View) finder.findRequiredView(source, R.id.recharge, "field 'btnRecharge'");
        target.btnRecharge = (Button) finder.castView(view, R.id.recharge, "field 'btnRecharge'");
    }

    @Override
    public void unbind(T target) {
        target.amount = null;
        target.rules = null;
        target.redLine = null;
        target.right_tv = null;
        target.echargeRecord = null;
        target.history = null;
        target.title = null;
        target.back = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.recharge = null;
        target.purchase = null;
        target.btnRecharge = null;
    }
}
