/*
 * Looks up the views of an ExchangeResultActivity by resource id and stores each one in the
 * matching field of that activity, then clears those fields again on unbind. One of the two
 * constructors must run first to set target and fill the fields. unbind is the only way out, and
 * it works exactly once. The success and failure layouts are both bound here; this class does not
 * decide which one is shown.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class ExchangeResultActivity_ViewBinding implements Unbinder {
  private ExchangeResultActivity target;

  @BindingConstructor
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; this only works after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has another type, so each of these views must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llExchangeSuccess = Utils.findRequiredViewAsType(source, R.id.llExchangeSuccess, "field 'llExchangeSuccess'", LinearLayout.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tvSuccess, "field 'tvSuccess'", TextView.class);
    target.tvYang = Utils.findRequiredViewAsType(source, R.id.tvYang, "field 'tvYang'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tvMoneyTips, "field 'tvMoneyTips'", TextView.class);
    target.tvCouponTips = Utils.findRequiredViewAsType(source, R.id.tvCouponTips, "field 'tvCouponTips'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    target.llExchangeFail = Utils.findRequiredViewAsType(source, R.id.llExchangeFail, "field 'llExchangeFail'", LinearLayout.class);
    target.ivFailIcon = Utils.findRequiredViewAsType(source, R.id.ivFailIcon, "field 'ivFailIcon'", ImageView.class);
    target.ivFailReason = Utils.findRequiredViewAsType(source, R.id.ivFailReason, "field 'ivFailReason'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    ExchangeResultActivity target = this.target;
    // target doubles as the "still bound" flag, so a second call to unbind fails here instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity stops holding references to
    // views of the destroyed layout.
    target.toolbar = null;
    target.back = null;
    target.title = null;
    target.llExchangeSuccess = null;
    target.tvSuccess = null;
    target.tvYang = null;
    target.tvMoney = null;
    target.tvMoneyTips = null;
    target.tvCouponTips = null;
    target.tvComplete = null;
    target.llExchangeFail = null;
    target.ivFailIcon = null;
    target.ivFailReason = null;
    target.tvButton = null;
  }
}
