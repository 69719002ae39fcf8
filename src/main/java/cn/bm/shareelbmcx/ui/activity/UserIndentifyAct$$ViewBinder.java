/*
 * Fills the step-indicator, toolbar and content-container fields of a UserIndentifyAct from its
 * layout, and nulls them on unbind. Each lookup is required, so a layout missing any of these ids
 * makes bind fail instead of leaving a field null.
 */
package cn.bm.shareelbmcx.ui.activity;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class UserIndentifyAct$$ViewBinder<T extends UserIndentifyAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

        // content is the container that UserIndentifyAct.replaceFragment swaps fragments into, so
        // it must be bound before any fragment transaction.
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        // The four step fields take ids without the iv_ prefix; for example, step_one fills
        // iv_step_one.
        target.iv_step_one = finder.castView(finder.findRequiredView(source, R.id.step_one, "field 'iv_step_one'"), R.id.step_one, "field 'iv_step_one'");
        target.iv_step_two = finder.castView(finder.findRequiredView(source, R.id.step_two, "field 'iv_step_two'"), R.id.step_two, "field 'iv_step_two'");
        target.iv_step_three = finder.castView(finder.findRequiredView(source, R.id.step_three, "field 'iv_step_three'"), R.id.step_three, "field 'iv_step_three'");
        target.iv_step_four = finder.castView(finder.findRequiredView(source, R.id.step_four, "field 'iv_step_four'"), R.id.step_four, "field 'iv_step_four'");
        target.colorText = finder.castView(finder.findRequiredView(source, R.id.color_text, "field 'colorText'"), R.id.color_text, "field 'colorText'");

    }

    @Override
    public void unbind(T target) {
        // Clears exactly the ten fields that bind set, so the activity keeps no view references
        // once unbound.
        target.title = null;
        target.back = null;
        target.rightTv = null;
        target.toolbar = null;

        target.content = null;
        target.iv_step_one = null;
        target.iv_step_two = null;
        target.iv_step_three = null;
        target.iv_step_four = null;
        target.colorText = null;
    }
}
