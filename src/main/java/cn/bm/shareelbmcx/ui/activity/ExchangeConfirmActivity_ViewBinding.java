/*
 * Binds and releases the ten view fields of ExchangeConfirmActivity. The two-argument constructor
 * resolves each view by id under a root view and casts it to the field's type, and unbind sets
 * every field back to null. The one-argument form roots the lookup at the window decor view, so it
 * must run after the activity's layout is set.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class ExchangeConfirmActivity_ViewBinding implements Unbinder {
    private ExchangeConfirmActivity target;

    @BindingConstructor
    public ExchangeConfirmActivity_ViewBinding(ExchangeConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @BindingUnbind
    @Override
    public void unbind() {
        ExchangeConfirmActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.back = null;
        target.title = null;
        target.tvMoney = null;
        target.tvMoneyTips = null;
        target.tvCardEffective = null;
        target.tvCardNumber = null;
        target.tvCardTime = null;
        target.tvExchange = null;
        target.tvYang = null;
    }

    @BindingConstructor
    public ExchangeConfirmActivity_ViewBinding(ExchangeConfirmActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field name in its message, if an id is
        // missing from the activity's layout or is bound to a different view class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tvMoneyTips, "field 'tvMoneyTips'", TextView.class);
        target.tvCardEffective = Utils.findRequiredViewAsType(source, R.id.tvCardEffective, "field 'tvCardEffective'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
        target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tvCardTime, "field 'tvCardTime'", TextView.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
        // tvYang is bound like the rest even though the activity may hide it, since visibility
        // does not affect the lookup.
        target.tvYang = Utils.findRequiredViewAsType(source, R.id.tvYang, "field 'tvYang'", TextView.class);
    }
}
