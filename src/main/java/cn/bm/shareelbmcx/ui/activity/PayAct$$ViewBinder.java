/*
 * Connects PayAct's view fields to the views of its content layout and clears them again. bind
 * looks up each id in source and requires it to exist, then casts the view to the type of the
 * matching field and stores it. unbind sets the same fifteen fields back to null. Both methods
 * cover the same field set, so a field added to one must also be added to the other.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class PayAct$$ViewBinder<T extends PayAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, findRequiredView fails with the
   * quoted field description, and castView fails the same way if the view is not of the field's
   * type, so binding stops at the first bad entry.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'");
    target.right_tv = finder.castView(view, R.id.right_tv, "field 'right_tv'");
    view = finder.findRequiredView(source, R.id.wxpay, "field 'wxpay'");
    target.wxpay = finder.castView(view, R.id.wxpay, "field 'wxpay'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.chargeback, "field 'chargeback'");
    target.chargeback = finder.castView(view, R.id.chargeback, "field 'chargeback'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'rlAli'");
    target.rlAli = finder.castView(view, R.id.rl_ali, "field 'rlAli'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rl_more'");
    target.rl_more = finder.castView(view, R.id.rl_more, "field 'rl_more'");
    view = finder.findRequiredView(source, R.id.rv_recharge, "field 'rv_recharge'");
    target.rv_recharge = finder.castView(view, R.id.rv_recharge, "field 'rv_recharge'");
    view = finder.findRequiredView(source, R.id.charge_copywrite, "field 'chargeCopywrite'");
    target.chargeCopywrite = finder.castView(view, R.id.charge_copywrite, "field 'chargeCopywrite'");
    // Ids and field names do not always match: tv_rules fills rules, total_amount fills amount and
    // charge_copywrite fills chargeCopywrite, so search by id when renaming.
    view = finder.findRequiredView(source, R.id.tv_rules, "field 'rules'");
    target.rules = finder.castView(view, R.id.tv_rules, "field 'rules'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.total_amount, "field 'amount'");
  }

  /**
   * Dropping these references lets the views be collected with their layout while the target
   * object lives on.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.right_tv = null;
    target.wxpay = null;
    target.alipay = null;
    target.chargeback = null;
    target.recharge = null;
    target.rlWx = null;
    target.rlAli = null;
    target.rl_more = null;
    target.rv_recharge = null;
    target.chargeCopywrite = null;
    target.rules = null;
    target.amount = null;
  }
}
