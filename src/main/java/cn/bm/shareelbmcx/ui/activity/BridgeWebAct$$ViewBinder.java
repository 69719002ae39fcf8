/*
 * Connects the views of a BridgeWebAct to its fields through ButterKnife's Finder, and disconnects
 * them again. bind looks up seven ids under the given source and stores each in a field of the
 * target, and unbind sets those same seven fields back to null.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BridgeWebAct$$ViewBinder<T extends BridgeWebAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing, so every
    // id used here must exist in the layout.
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.title, "field 'title'");
    // castView returns the view typed as whatever the target field declares.
    target.title = finder.castView(view, cn.bm.shareelbmcx.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.back, "field 'back'");
    target.back = finder.castView(view, cn.bm.shareelbmcx.R.id.back, "field 'back'");
    // The id right_tv fills the field tv_right, and the message uses the field's name.
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, cn.bm.shareelbmcx.R.id.right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.right_iv, "field 'right_iv'");
    target.right_iv = finder.castView(view, cn.bm.shareelbmcx.R.id.right_iv, "field 'right_iv'");
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, cn.bm.shareelbmcx.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, cn.bm.shareelbmcx.R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, cn.bm.shareelbmcx.R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, cn.bm.shareelbmcx.R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // These are the seven fields that bind sets.
    target.title = null;
    target.back = null;
    target.tv_right = null;
    target.right_iv = null;
    target.toolbar = null;
    target.parent = null;
    target.webView = null;
  }
}
