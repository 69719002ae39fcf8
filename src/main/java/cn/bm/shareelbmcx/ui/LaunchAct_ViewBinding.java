/*
 * Finds seven views of the launch layout by resource id, stores each one into the matching field
 * of a LaunchAct, and sets those fields back to null on unbind. The one-argument constructor
 * searches the activity's window decor view, so it needs the content view to be set already; the
 * two-argument one searches any root it is given. unbind can run only once: it clears the held
 * target first, so a second call throws IllegalStateException.
 */
package cn.bm.shareelbmcx.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

/**
 * 启动页
 *
 */
public class LaunchAct_ViewBinding implements Unbinder {

  private LaunchAct target;

  @BindingConstructor
  public LaunchAct_ViewBinding(LaunchAct target) {
    // Uses the decor view as the search root because it contains whatever layout the activity
    // passed to setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public LaunchAct_ViewBinding(LaunchAct target, View source) {
    this.target = target;

    // If the id is missing under the root or the view has another type, each lookup fails with an
    // error that names the quoted field. So a layout that lacks any one of these ids cannot be
    // bound at all.
    target.rootFl = Utils.findRequiredViewAsType(
        source,
        R.id.root_fl,
        "field 'rootFl'",
        FrameLayout.class
    );
    target.startPic = Utils.findRequiredViewAsType(
        source,
        R.id.start_pic,
        "field 'startPic'",
        ImageView.class
    );
    target.jumpAd = Utils.findRequiredViewAsType(
        source,
        R.id.jump_ad,
        "field 'jumpAd'",
        LinearLayout.class
    );
    target.jumpTime = Utils.findRequiredViewAsType(
        source,
        R.id.jump_time,
        "field 'jumpTime'",
        TextView.class
    );
    target.llThreedAd = Utils.findRequiredViewAsType(
        source,
        R.id.ll_threed_ad,
        "field 'llThreedAd'",
        LinearLayout.class
    );
    target.mSplashContainer = Utils.findRequiredViewAsType(
        source,
        R.id.ll_ad_content,
        "field 'mSplashContainer'",
        FrameLayout.class
    );
    target.ivLogo = Utils.findRequiredViewAsType(
        source,
        R.id.iv_logo,
        "field 'ivLogo'",
        ImageView.class
    );
  }

  @Override
  @BindingUnbind
  public void unbind() {
    LaunchAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the view fields, so the null check above rejects every later
    // call.
    this.target = null;

    target.rootFl = null;
    target.startPic = null;
    target.jumpAd = null;
    target.jumpTime = null;
    target.llThreedAd = null;
    target.mSplashContainer = null;
    target.ivLogo = null;
  }
}
