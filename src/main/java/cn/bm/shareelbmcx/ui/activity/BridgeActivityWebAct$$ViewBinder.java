/*
 * Binds the views of a BridgeActivityWebAct layout to the activity's fields with ButterKnife, and
 * releases them again. bind looks up each view id as required in the given source and casts it to
 * the field's type. unbind sets the same fields to null. Call bind before the fields are read.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

import com.tamic.jswebview.view.ProgressBarWebView;

public class BridgeActivityWebAct$$ViewBinder<T extends BridgeActivityWebAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the target field, not the id, as with R.id.right_tv going to
    // tv_right and R.id.actWebView going to webView.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.right_iv, "field 'right_iv'");
    target.right_iv = finder.castView(view, R.id.right_iv, "field 'right_iv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.actWebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.actWebView, "field 'webView'");
  }

  /**
   * Clears exactly the seven fields bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.tv_right = null;
    target.right_iv = null;
    target.toolbar = null;
    target.parent = null;
    target.webView = null;
  }
}
