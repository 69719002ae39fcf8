/*
 * Finds the six views of the account-cancellation code screen by resource id and assigns them to
 * the activity's package-visible fields; unbind sets them back to null. Lookups fail with an error
 * naming the field when an id is absent or the view has an unexpected type. After unbind the
 * binding holds no target, so calling it a second time throws IllegalStateException.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.VerificationCodeView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

/**
 * 账号注销-验证码
 *
 */
public class AccountCancellationVerificationActivity_ViewBinding implements Unbinder {

  private AccountCancellationVerificationActivity target;

  @BindingConstructor
  public AccountCancellationVerificationActivity_ViewBinding(AccountCancellationVerificationActivity target) {
    // The decor view is used as the root, so this constructor needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public AccountCancellationVerificationActivity_ViewBinding(
      AccountCancellationVerificationActivity target, View source) {
    this.target = target;

    // The order of the lookups does not matter, since each one only reads from source and writes a
    // single field.
    target.back = Utils.findRequiredViewAsType(
        source,
        R.id.back,
        "field 'back'",
        FrameLayout.class
    );
    target.toolbar = Utils.findRequiredViewAsType(
        source,
        R.id.toolbar,
        "field 'toolbar'",
        Toolbar.class
    );
    target.title = Utils.findRequiredViewAsType(
        source,
        R.id.title,
        "field 'title'",
        TextView.class
    );
    target.tvInputPhone = Utils.findRequiredViewAsType(
        source,
        R.id.tvInputPhone,
        "field 'tvInputPhone'",
        TextView.class
    );
    target.verificationCode = Utils.findRequiredViewAsType(
        source,
        R.id.verificationCode,
        "field 'verificationCode'",
        VerificationCodeView.class
    );
    target.getCode = Utils.findRequiredViewAsType(
        source,
        R.id.get_code,
        "field 'getCode'",
        TextView.class
    );
  }

  @Override
  @BindingUnbind
  public void unbind() {
    AccountCancellationVerificationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first so that the null check above catches a repeated unbind.
    this.target = null;

    target.back = null;
    target.toolbar = null;
    target.title = null;
    target.tvInputPhone = null;
    target.verificationCode = null;
    target.getCode = null;
  }
}
