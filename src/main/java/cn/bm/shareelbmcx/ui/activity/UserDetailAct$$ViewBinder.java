/*
 * Wires the @Bind fields of a UserDetailAct to views found in source, and clears them again. bind
 * looks up each id with findRequiredView, which fails with the given description when the view is
 * absent. castView then converts the found view to the field's declared type, again naming the
 * field if the cast fails. unbind sets every field that bind filled back to null, so the two
 * methods must stay in step: a field added to one needs adding to the other.
 */
package cn.bm.shareelbmcx.ui.activity;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class UserDetailAct$$ViewBinder<T extends UserDetailAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each description string names the target field rather than the id, so an error points at
        // the field to fix in UserDetailAct.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");

        target.toolbar = (android.support.v7.widget.Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

        target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.user_head = finder.castView(finder.findRequiredView(source, R.id.user_head, "field 'user_head'"), R.id.user_head, "field 'user_head'");
        target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");

        // The field name differs from the id here: id useridentify_view fills the field
        // iv_useridentify_view.
        target.iv_useridentify_view = finder.castView(finder.findRequiredView(source, R.id.useridentify_view, "field 'iv_useridentify_view'"), R.id.useridentify_view, "field 'iv_useridentify_view'");
        target.useridentify = finder.castView(finder.findRequiredView(source, R.id.useridentify, "field 'useridentify'"), R.id.useridentify, "field 'useridentify'");
        target.usernum = finder.castView(finder.findRequiredView(source, R.id.usernum, "field 'usernum'"), R.id.usernum, "field 'usernum'");
        target.indentfy = finder.castView(finder.findRequiredView(source, R.id.indentfy, "field 'indentfy'"), R.id.indentfy, "field 'indentfy'");

        target.ll_user_center = finder.castView(finder.findRequiredView(source, R.id.ll_user_center, "field 'll_user_center'"), R.id.ll_user_center, "field 'll_user_center'");
        target.user_phone = finder.castView(finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'"), R.id.user_phone, "field 'user_phone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to its views after teardown.
        target.title = null;
        target.back = null;
        target.toolbar = null;

        target.userName = null;
        target.name = null;
        target.user_head = null;
        target.head = null;

        target.iv_useridentify_view = null;
        target.useridentify = null;
        target.usernum = null;
        target.indentfy = null;

        target.ll_user_center = null;
        target.user_phone = null;
    }
}
