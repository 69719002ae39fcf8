/*
 * Attaches the refund screen's widget fields to views found in its layout, and detaches them
 * again. bind looks up each resource id inside the given source through the finder. It casts the
 * found view to the field's declared type and assigns it to the target. unbind sets the same
 * fourteen fields back to null. bind has to run before the target reads any of these fields, and
 * after unbind every one of them is null.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;

public class RefundAct$$ViewBinder<T extends RefundAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from
        // source. castView reports the same description when the view is not of the field's type.
        // So a layout that lacks any of these ids stops binding at that line.
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.zhifubaoLl = finder.castView((View) finder.findRequiredView(source, R.id.zhifubao_ll, "field 'zhifubaoLl'"), R.id.zhifubao_ll, "field 'zhifubaoLl'");
        target.yinhangLl = finder.castView((View) finder.findRequiredView(source, R.id.yinhang_ll, "field 'yinhangLl'"), R.id.yinhang_ll, "field 'yinhangLl'");
        // The field and id names differ here: reasonLl takes the ll_refund_reason view.
        target.reasonLl = finder.castView((View) finder.findRequiredView(source, R.id.ll_refund_reason, "field 'reasonLl'"), R.id.ll_refund_reason, "field 'reasonLl'");
        target.refundNameZ = finder.castView((View) finder.findRequiredView(source, R.id.refundName_z, "field 'refundNameZ'"), R.id.refundName_z, "field 'refundNameZ'");
        target.zhifubaoName = finder.castView((View) finder.findRequiredView(source, R.id.zhifubaoName, "field 'zhifubaoName'"), R.id.zhifubaoName, "field 'zhifubaoName'");
        target.refundNameY = finder.castView((View) finder.findRequiredView(source, R.id.refundName_y, "field 'refundNameY'"), R.id.refundName_y, "field 'refundNameY'");
        target.yinhangName = finder.castView((View) finder.findRequiredView(source, R.id.yinhangName, "field 'yinhangName'"), R.id.yinhangName, "field 'yinhangName'");
        target.yinhangNameZh = finder.castView((View) finder.findRequiredView(source, R.id.yinhangName_zh, "field 'yinhangNameZh'"), R.id.yinhangName_zh, "field 'yinhangNameZh'");
        target.yinhangNum = finder.castView((View) finder.findRequiredView(source, R.id.yinhangNum, "field 'yinhangNum'"), R.id.yinhangNum, "field 'yinhangNum'");
        target.submit = finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
        // gv_cause is bound to the rv_refund_reason view, not to an id that matches its own name.
        target.gv_cause = finder.castView((View) finder.findRequiredView(source, R.id.rv_refund_reason, "field 'gv_cause'"), R.id.rv_refund_reason, "field 'gv_cause'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here, so the target drops all of its view
        // references.
        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.zhifubaoLl = null;
        target.yinhangLl = null;
        target.reasonLl = null;
        target.refundNameZ = null;
        target.zhifubaoName = null;
        target.refundNameY = null;
        target.yinhangName = null;
        target.yinhangNameZh = null;
        target.yinhangNum = null;
        target.submit = null;
        target.gv_cause = null;
    }
}
