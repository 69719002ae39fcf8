/*
 * Assigns the seven view fields of a LoginVerificationActivity from the window and clears them on
 * unbind. Construction fills the fields; unbind reverses this once.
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

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  private LoginVerificationActivity target;

  @BindingConstructor
  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target) {
    // Uses the decor view as the lookup root, which requires the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public LoginVerificationActivity_ViewBinding(LoginVerificationActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvInputPhone = Utils.findRequiredViewAsType(source, R.id.tvInputPhone, "field 'tvInputPhone'", TextView.class);
    // verificationCode must be a VerificationCodeView in the layout; voiceCode and getCode come
    // from voice_code and get_code.
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'verificationCode'", VerificationCodeView.class);
    target.voiceCode = Utils.findRequiredViewAsType(source, R.id.voice_code, "field 'voiceCode'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    LoginVerificationActivity target = this.target;
    // Guards against a double unbind; target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, which is why setGetCodeClickable checks
    // getCode for null.
    target.back = null;
    target.toolbar = null;
    target.title = null;
    target.tvInputPhone = null;
    target.verificationCode = null;
    target.voiceCode = null;
    target.getCode = null;
  }
}
