/*
 * Binds fourteen views of UserAmendPhoneActivity to its fields when ButterKnife.bind runs, and
 * nulls them all on unbind. Apart from toolbar, back, title and btn_amend_phone, the views fall
 * into two parallel sets. One set is phone label, phone field, verify field and send with plain
 * ids. The other set repeats these with ids ending in _internet. Two further fields,
 * layout_default and layout_internet, are bound as containers.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * Generic over T so that subclasses of UserAmendPhoneActivity can use the same binder; the target
 * fields must not be private, since this class assigns them directly.
 */
public class UserAmendPhoneActivity$$ViewBinder<T extends UserAmendPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all fourteen ids; a missing id makes
   * findRequiredView fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'et_user_phone'");
    target.et_user_phone = finder.castView(view, R.id.et_user_phone, "field 'et_user_phone'");
    view = finder.findRequiredView(source, R.id.et_verify_num, "field 'et_verify_num'");
    target.et_verify_num = finder.castView(view, R.id.et_verify_num, "field 'et_verify_num'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.btn_amend_phone, "field 'btn_amend_phone'");
    target.btn_amend_phone = finder.castView(view, R.id.btn_amend_phone, "field 'btn_amend_phone'");
    // From here the _internet set begins. Its fields use camelCase names while the first set keeps
    // underscores, and each quoted description repeats its field name as written.
    view = finder.findRequiredView(source, R.id.tv_user_phone_internet, "field 'tvUserPhoneInternet'");
    target.tvUserPhoneInternet = finder.castView(view, R.id.tv_user_phone_internet, "field 'tvUserPhoneInternet'");
    view = finder.findRequiredView(source, R.id.et_user_phone_internet, "field 'etUserPhoneInternet'");
    target.etUserPhoneInternet = finder.castView(view, R.id.et_user_phone_internet, "field 'etUserPhoneInternet'");
    view = finder.findRequiredView(source, R.id.et_verify_num_internet, "field 'etVerifyNumInternet'");
    target.etVerifyNumInternet = finder.castView(view, R.id.et_verify_num_internet, "field 'etVerifyNumInternet'");
    view = finder.findRequiredView(source, R.id.send_internet, "field 'sendInternet'");
    target.sendInternet = finder.castView(view, R.id.send_internet, "field 'sendInternet'");
    // The two containers are bound as fields of their own, separate from the controls above.
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    view = finder.findRequiredView(source, R.id.layout_internet, "field 'layoutInternet'");
    target.layoutInternet = finder.castView(view, R.id.layout_internet, "field 'layoutInternet'");
  }

  /**
   * Mirrors bind field for field. A field added to bind needs its own null here, or the activity
   * keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.back = null;
    target.title = null;
    target.tv_user_phone = null;
    target.et_user_phone = null;
    target.et_verify_num = null;
    target.send = null;
    target.btn_amend_phone = null;
    target.tvUserPhoneInternet = null;
    target.etUserPhoneInternet = null;
    target.etVerifyNumInternet = null;
    target.sendInternet = null;
    target.layoutDefault = null;
    target.layoutInternet = null;
  }
}
