/*
 * Connects the deposit screen's views to DepositFgNew: the two payment CheckBoxes, the row layouts
 * around them, the pay button, a content container and the copy-text label. bind looks up each id
 * in the inflated source view and casts it to the field's type. unbind sets every field back to
 * null. DepositFgNew calls these through ButterKnife.bind in onCreateView and ButterKnife.unbind
 * in onDestroyView, so the fields are only usable between those two calls.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DepositFgNew$$ViewBinder<T extends DepositFgNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound in two steps: a required lookup by id, then a cast to the field's type.
    // The quoted name appears in the error if the lookup fails.
    view = finder.findRequiredView(source, R.id.wxpay, "field 'wxpay'");
    target.wxpay = finder.castView(view, R.id.wxpay, "field 'wxpay'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
    target.rl_wx = finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'rl_ali'");
    target.rl_ali = finder.castView(view, R.id.rl_ali, "field 'rl_ali'");
    view = finder.findRequiredView(source, R.id.ll_context, "field 'll_context'");
    target.ll_context = finder.castView(view, R.id.ll_context, "field 'll_context'");
    view = finder.findRequiredView(source, R.id.deposite_copywrite, "field 'depositeCopywrite'");
    target.depositeCopywrite = finder.castView(view, R.id.deposite_copywrite, "field 'depositeCopywrite'");
  }

  /**
   * Called after the view is destroyed, so the fragment does not hold on to the old views.
   */
  @Override public void unbind(T target) {
    target.wxpay = null;
    target.alipay = null;
    target.recharge = null;
    target.rl_wx = null;
    target.rl_ali = null;
    target.ll_context = null;
    target.depositeCopywrite = null;
  }
}
