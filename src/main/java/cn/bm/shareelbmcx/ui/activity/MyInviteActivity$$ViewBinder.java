/*
 * Copies the views of MyInviteActivity's layout into its @Bind fields and clears them again. bind
 * looks up each id in source through the ButterKnife Finder and casts the view to the declared
 * field type. unbind nulls the same twelve fields, so the activity stops holding views once it is
 * unbound.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * T is bounded to MyInviteActivity so the binder can assign that class's package-private fields
 * directly. Each name used here must match a field declared there.
 */
public class MyInviteActivity$$ViewBinder<T extends cn.bm.shareelbmcx.ui.activity.MyInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. findRequiredView throws with the quoted field
    // description if the id is absent, so a failed lookup never reaches castView or the
    // assignment.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_rule, "field 'activityRule'");
    target.activityRule = finder.castView(view, R.id.activity_rule, "field 'activityRule'");
    view = finder.findRequiredView(source, R.id.wx, "field 'wx'");
    target.wx = finder.castView(view, R.id.wx, "field 'wx'");
    view = finder.findRequiredView(source, R.id.pyq, "field 'pyq'");
    target.pyq = finder.castView(view, R.id.pyq, "field 'pyq'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.qzone, "field 'qzone'");
    target.qzone = finder.castView(view, R.id.qzone, "field 'qzone'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.ll_net_def, "field 'll_net_def'");
    target.ll_net_def = finder.castView(view, R.id.ll_net_def, "field 'll_net_def'");
    // The id and the field have different names here. The pairing comes from the id that is
    // passed, while the quoted text only labels the error message.
    view = finder.findRequiredView(source, R.id.tv_recharge_friends, "field 'rechargeFriends'");
    target.rechargeFriends = finder.castView(view, R.id.tv_recharge_friends, "field 'rechargeFriends'");
    view = finder.findRequiredView(source, R.id.tv_certified_friends, "field 'certifiedFriends'");
    target.certifiedFriends = finder.castView(view, R.id.tv_certified_friends, "field 'certifiedFriends'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields that bind fills. A field left out would keep its view
    // reachable from the activity.
    target.title = null;
    target.back = null;
    target.toolbar = null;
    target.activityRule = null;
    target.wx = null;
    target.pyq = null;
    target.qq = null;
    target.qzone = null;
    target.parent = null;
    target.ll_net_def = null;
    target.rechargeFriends = null;
    target.certifiedFriends = null;
  }
}
