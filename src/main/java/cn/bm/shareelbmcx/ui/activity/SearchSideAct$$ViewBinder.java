/*
 * Attaches SearchSideAct's six annotated views to its fields with ButterKnife's Finder, and nulls
 * them again in unbind. Each id must exist in the layout, or binding fails on that field.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.bm.shareelbmcx.R;

/**
 * Restricting T to SearchSideAct lets this binder write that activity's package-visible fields
 * directly.
 */
public class SearchSideAct$$ViewBinder<T extends SearchSideAct> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv'");
    target.finish_tv = finder.castView(view, R.id.finish_tv, "field 'finish_tv'");
    view = finder.findRequiredView(source, R.id.search_address, "field 'searchAddress'");
    target.searchAddress = finder.castView(view, R.id.search_address, "field 'searchAddress'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete'");
    target.iv_search_delete = finder.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'");
    // The id current_position maps to the field tv_current_position, so the id and field names do
    // not match here.
    view = finder.findRequiredView(source, R.id.current_position, "field 'tv_current_position'");
    target.tv_current_position = finder.castView(view, R.id.current_position, "field 'tv_current_position'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Releases the same six references bind sets. A field added to one method needs the matching
   * line in the other.
   */
  @Override public void unbind(T target) {
    target.finish_tv = null;
    target.searchAddress = null;
    target.searchList = null;
    target.iv_search_delete = null;
    target.tv_current_position = null;
    target.toolbar = null;
  }
}
