/*
 * Binds three views from the fragment's layout into its package-visible fields and clears them
 * again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws
 * with the quoted field name if the view is missing or of another type.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.widget.VRLoserRecyclerView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class ConsumeFragment_ViewBinding implements Unbinder {
  private ConsumeFragment target;

  @BindingConstructor
  public ConsumeFragment_ViewBinding(ConsumeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296894, "field 'recyclerView'", VRLoserRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131297098, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    ConsumeFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
