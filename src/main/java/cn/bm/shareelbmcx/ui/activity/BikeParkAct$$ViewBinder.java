/*
 * Looks up the seven views of BikeParkAct by resource id and stores each in its matching field;
 * unbind clears them again. Every lookup is required, so bind only succeeds once the activity's
 * layout holds all seven ids.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class BikeParkAct$$ViewBinder<T extends BikeParkAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not found in source.
    // castView then casts the view to the field's declared type, so a layout view of another type
    // also fails here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.site_name, "field 'siteName'");
    target.siteName = finder.castView(view, R.id.site_name, "field 'siteName'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.site_pic, "field 'sitePic'");
    target.sitePic = finder.castView(view, R.id.site_pic, "field 'sitePic'");
    view = finder.findRequiredView(source, R.id.known, "field 'known'");
    target.known = finder.castView(view, R.id.known, "field 'known'");
  }

  /**
   * Nulls all seven fields so the activity no longer holds the views; any later use of them in the
   * activity would meet null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.siteName = null;
    target.distance = null;
    target.sitePic = null;
    target.known = null;
  }
}
