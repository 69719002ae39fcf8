/*
 * Binds nine views from a FindSiteAct layout onto the activity's fields through ButterKnife's
 * Finder, and clears those fields again in unbind. Each field is bound in two steps:
 * findRequiredView looks the id up in the source, then castView converts the view to the field's
 * declared type. The quoted field description is the text ButterKnife reports when a lookup or
 * cast fails. bind must run before the activity reads these fields.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class FindSiteAct$$ViewBinder<T extends FindSiteAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups stop binding at the first id missing from the layout, so every later field
    // stays unassigned.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.site_num_tv, "field 'tvSiteNum'");
    target.tvSiteNum = finder.castView(view, R.id.site_num_tv, "field 'tvSiteNum'");
    view = finder.findRequiredView(source, R.id.iv_load, "field 'ivLoad'");
    target.ivLoad = finder.castView(view, R.id.iv_load, "field 'ivLoad'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.guide_view, "field 'guideView'");
    target.guideView = finder.castView(view, R.id.guide_view, "field 'guideView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the same nine fields bound above drops the activity's references to its views.
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.rightIv = null;
    target.mapView = null;
    target.tvSiteNum = null;
    target.ivLoad = null;
    target.btn_submit = null;
    target.guideView = null;
  }
}
