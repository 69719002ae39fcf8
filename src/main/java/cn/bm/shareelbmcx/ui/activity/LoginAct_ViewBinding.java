/*
 * Populates the view fields of a LoginAct from its window and nulls them when unbound. The
 * constructor must come first, and unbind may be called only once.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  @BindingConstructor
  public LoginAct_ViewBinding(LoginAct target) {
    // Passes the decor view as the search root, so the activity's content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public LoginAct_ViewBinding(LoginAct target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field ivRight is looked up by R.id.right_iv, and getCode by get_code; each lookup throws
    // if the view is missing or has another type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'ivRight'", ImageView.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tvChangePhone, "field 'tvChangePhone'", TextView.class);
    target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tvAgreementContent, "field 'tvAgreementContent'", TextView.class);
    target.ivClearInput = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cbLogin, "field 'cbLogin'", CheckBox.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    LoginAct target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all eight view references so the activity no longer keeps the old layout's views.
    target.toolbar = null;
    target.ivRight = null;
    target.inputPhone = null;
    target.getCode = null;
    target.tvChangePhone = null;
    target.tvAgreementContent = null;
    target.ivClearInput = null;
    target.cbLogin = null;
  }
}
