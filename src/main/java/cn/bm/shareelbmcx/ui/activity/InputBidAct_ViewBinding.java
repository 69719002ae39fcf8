/*
 * Binds the views of an InputBidAct to its fields and clears them on unbind. The code entry is a
 * FillBlankView, and the custom keyboard is a MyKeyBoardView. The constructor must run before
 * unbind, and unbind can run only once.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.keyboardview.MyKeyBoardView;
import cn.bm.shareelbmcx.ui.widget.FillBlankView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class InputBidAct_ViewBinding implements Unbinder {
  private InputBidAct target;

  @BindingConstructor
  public InputBidAct_ViewBinding(InputBidAct target) {
    // Searches from the window's decor view, so this constructor is only valid once the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public InputBidAct_ViewBinding(InputBidAct target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The field codeNum1 comes from id code_Num1, and ivRight from iv_right; the cast to
    // FillBlankView or MyKeyBoardView fails if the layout uses another class for these ids.
    target.codeNum1 = Utils.findRequiredViewAsType(source, R.id.code_Num1, "field 'codeNum1'", FillBlankView.class);
    target.confirmCode = Utils.findRequiredViewAsType(source, R.id.confirm_code, "field 'confirmCode'", TextView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", MyKeyBoardView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    InputBidAct target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same nine fields set in the constructor are nulled here.
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.scan = null;
    target.light = null;
    target.ivRight = null;
    target.codeNum1 = null;
    target.confirmCode = null;
    target.keyboardView = null;
  }
}
