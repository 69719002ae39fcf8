/*
 * Connects the identity fragment's view fields to the views in its inflated layout, and later
 * clears them. bind looks up each view by resource id and casts it to the field's declared type.
 * unbind sets every one of those fields back to null, and IdentifyFgNew.onDestroyView triggers it
 * through ButterKnife.unbind. The two methods must cover the same set of fields.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

/**
 * T is bounded by IdentifyFgNew so that bind and unbind can write the fragment's package-private
 * fields directly.
 */
public class IdentifyFgNew$$ViewBinder<T extends IdentifyFgNew> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, so a layout without any of these
   * ids stops binding there rather than leaving a field null. The quoted string only describes the
   * field in that failure message. castView then checks the view against the field's type, for
   * example EditText for et_name or Button for card_approve.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names do not always match ids. The ll_other_context view lands in ll_context, and the
    // iv_add_photo_1 and iv_add_photo_2 views land in ll_add_photo1 and ll_add_photo2.
    view = finder.findRequiredView(source, R.id.ll_other_context, "field 'll_context'");
    target.ll_context = finder.castView(view, R.id.ll_other_context, "field 'll_context'");
    view = finder.findRequiredView(source, R.id.rl_default_type, "field 'rl_default_type'");
    target.rl_default_type = finder.castView(view, R.id.rl_default_type, "field 'rl_default_type'");
    view = finder.findRequiredView(source, R.id.rl_no_card_type, "field 'rl_no_card_type'");
    target.rl_no_card_type = finder.castView(view, R.id.rl_no_card_type, "field 'rl_no_card_type'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_no_name, "field 'et_no_name'");
    target.et_no_name = finder.castView(view, R.id.et_no_name, "field 'et_no_name'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = finder.castView(view, R.id.et_card_number, "field 'et_card_number'");
    view = finder.findRequiredView(source, R.id.et_card_type, "field 'et_card_type'");
    target.et_card_type = finder.castView(view, R.id.et_card_type, "field 'et_card_type'");
    view = finder.findRequiredView(source, R.id.et_card_number_not, "field 'et_card_number_not'");
    target.et_card_number_not = finder.castView(view, R.id.et_card_number_not, "field 'et_card_number_not'");
    view = finder.findRequiredView(source, R.id.card_approve, "field 'card_approve'");
    target.card_approve = finder.castView(view, R.id.card_approve, "field 'card_approve'");
    view = finder.findRequiredView(source, R.id.ll_change_identify_type, "field 'll_change_identify_type'");
    target.ll_change_identify_type = finder.castView(view, R.id.ll_change_identify_type, "field 'll_change_identify_type'");
    // These ids are ImageViews in the fragment, despite the ll_ prefix on the field names.
    // showIdentityInfo hides them once a photo has been accepted.
    view = finder.findRequiredView(source, R.id.iv_add_photo_1, "field 'll_add_photo1'");
    target.ll_add_photo1 = finder.castView(view, R.id.iv_add_photo_1, "field 'll_add_photo1'");
    view = finder.findRequiredView(source, R.id.iv_add_photo_2, "field 'll_add_photo2'");
    target.ll_add_photo2 = finder.castView(view, R.id.iv_add_photo_2, "field 'll_add_photo2'");
    view = finder.findRequiredView(source, R.id.ll_card_type, "field 'll_card_type'");
    target.ll_card_type = finder.castView(view, R.id.ll_card_type, "field 'll_card_type'");
    view = finder.findRequiredView(source, R.id.rv_add_photo1, "field 'rv_add_photo1'");
    target.rv_add_photo1 = finder.castView(view, R.id.rv_add_photo1, "field 'rv_add_photo1'");
    view = finder.findRequiredView(source, R.id.rv_add_photo2, "field 'rv_add_photo2'");
    target.rv_add_photo2 = finder.castView(view, R.id.rv_add_photo2, "field 'rv_add_photo2'");
    view = finder.findRequiredView(source, R.id.image_one, "field 'image_one'");
    target.image_one = finder.castView(view, R.id.image_one, "field 'image_one'");
    view = finder.findRequiredView(source, R.id.image_two, "field 'image_two'");
    target.image_two = finder.castView(view, R.id.image_two, "field 'image_two'");
    view = finder.findRequiredView(source, R.id.approve, "field 'approve'");
    target.approve = finder.castView(view, R.id.approve, "field 'approve'");
    view = finder.findRequiredView(source, R.id.en_click, "field 'enClick'");
    target.enClick = finder.castView(view, R.id.en_click, "field 'enClick'");
    view = finder.findRequiredView(source, R.id.default_click, "field 'defaultClick'");
    target.defaultClick = finder.castView(view, R.id.default_click, "field 'defaultClick'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.sex_tv, "");
    target.sexTv = finder.castView(view, R.id.sex_tv, "");
    view = finder.findRequiredView(source, R.id.user_birth, "field 'userBirth'");
    target.userBirth = finder.castView(view, R.id.user_birth, "field 'userBirth'");
    view = finder.findRequiredView(source, R.id.birth_tv, "field 'birthTv'");
    target.birthTv = finder.castView(view, R.id.birth_tv, "field 'birthTv'");
  }

  /**
   * Run when the fragment's view is destroyed. Nulling each field drops the fragment's references
   * to views that no longer exist. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ll_context = null;
    target.rl_default_type = null;
    target.rl_no_card_type = null;
    target.et_name = null;
    target.et_no_name = null;
    target.et_card_number = null;
    target.et_card_type = null;
    target.et_card_number_not = null;
    target.card_approve = null;
    target.ll_change_identify_type = null;
    target.ll_add_photo1 = null;
    target.ll_add_photo2 = null;
    target.ll_card_type = null;
    target.rv_add_photo1 = null;
    target.rv_add_photo2 = null;
    target.image_one = null;
    target.image_two = null;
    target.approve = null;
    target.enClick = null;
    target.defaultClick = null;
    target.userSex = null;
    target.sexTv = null;
    target.userBirth = null;
    target.birthTv = null;
  }
}
