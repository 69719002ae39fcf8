/*
 * Binds CustomerServiceFragment's six annotated view fields to views found by id under a given
 * root view, and clears them again on unbind. The fragment may only touch those fields after the
 * constructor has run and before unbind. Butterknife's findRequiredViewAsType throws if an id is
 * missing or the view has another type.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import com.stx.xhb.xbanner.XBanner;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private CustomerServiceFragment target;

  @BindingConstructor
  public CustomerServiceFragment_ViewBinding(CustomerServiceFragment target, View source) {
    this.target = target;

    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerViewPager'", XBanner.class);
    target.recycleviewFunction = Utils.findRequiredViewAsType(source, R.id.recycleviewFunction, "field 'recycleviewFunction'", RecyclerView.class);
    target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionRecyclerView, "field 'questionRecyclerView'", RecyclerView.class);
    target.ivOnLine = Utils.findRequiredViewAsType(source, R.id.ivOnLine, "field 'ivOnLine'", ImageView.class);
    target.ivTitleMenu = Utils.findRequiredViewAsType(source, R.id.iv_title_menu, "field 'ivTitleMenu'", ImageView.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", LinearLayout.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy.
    target.bannerViewPager = null;
    target.recycleviewFunction = null;
    target.questionRecyclerView = null;
    target.ivOnLine = null;
    target.ivTitleMenu = null;
    target.llBanner = null;
  }
}
