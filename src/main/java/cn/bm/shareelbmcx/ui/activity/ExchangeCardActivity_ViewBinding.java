/*
 * Binds and releases the eight view fields of ExchangeCardActivity. The two-argument constructor
 * looks up each view by id under a root view and casts it to its declared type, and unbind clears
 * them all once. The one-argument form uses the activity's window decor view as the root, so it
 * only finds views after setContentView has run, as it does in initLayout.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class ExchangeCardActivity_ViewBinding implements Unbinder {
    private ExchangeCardActivity target;

    @BindingConstructor
    public ExchangeCardActivity_ViewBinding(ExchangeCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @BindingUnbind
    @Override
    public void unbind() {
        ExchangeCardActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.back = null;
        target.title = null;
        target.ivExchangeIcon = null;
        target.tvExchangeTips = null;
        target.rlExchangeButton = null;
        target.tvTips = null;
        target.tvBind = null;
    }

    @BindingConstructor
    public ExchangeCardActivity_ViewBinding(ExchangeCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivExchangeIcon = Utils.findRequiredViewAsType(source, R.id.ivExchangeIcon, "field 'ivExchangeIcon'", ImageView.class);
        target.tvExchangeTips = Utils.findRequiredViewAsType(source, R.id.tvExchangeTips, "field 'tvExchangeTips'", TextView.class);
        target.rlExchangeButton = Utils.findRequiredViewAsType(source, R.id.rlExchangeButton, "field 'rlExchangeButton'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvBind = Utils.findRequiredViewAsType(source, R.id.tvBind, "field 'tvBind'", TextView.class);
    }
}
