/*
 * Connects a QRCodeAct's view fields to the views in its layout through ButterKnife. bind looks up
 * each of fourteen views by resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields back to null. bind must run before the
 * activity touches these fields, and after unbind they read as null again.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.zxing.view.QrCodeFinderView;

public class QRCodeAct$$ViewBinder<T extends QRCodeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and holds each view only until the next line stores
        // the cast result.
        View view;
        view = finder.findRequiredView(source, R.id.capture_preview, "field 'capturePreview'");
        target.capturePreview = finder.castView(view, R.id.capture_preview, "field 'capturePreview'");
        view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
        target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
        view = finder.findRequiredView(source, R.id.input, "field 'input'");
        target.input = finder.castView(view, R.id.input, "field 'input'");
        view = finder.findRequiredView(source, R.id.light, "field 'light'");
        target.light = finder.castView(view, R.id.light, "field 'light'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.input_iv, "field 'input_iv'");
        target.input_iv = finder.castView(view, R.id.input_iv, "field 'input_iv'");
        view = finder.findRequiredView(source, R.id.icon_light, "field 'icon_light'");
        target.icon_light = finder.castView(view, R.id.icon_light, "field 'icon_light'");
        view = finder.findRequiredView(source, R.id.tv_light, "field 'tv_light'");
        target.tv_light = finder.castView(view, R.id.tv_light, "field 'tv_light'");
        view = finder.findRequiredView(source, R.id.tv_billing_rule, "field 'tv_billing_rule'");
        target.tv_billing_rule = finder.castView(view, R.id.tv_billing_rule, "field 'tv_billing_rule'");
        // When adding a field, add both a find and a cast with the same id and description, plus a
        // matching null in unbind.
        view = finder.findRequiredView(source, R.id.tv_novice_car, "field 'tv_novice_car'");
        target.tv_novice_car = finder.castView(view, R.id.tv_novice_car, "field 'tv_novice_car'");
    }

    @Override
    public void unbind(T target) {
        target.capturePreview = null;
        target.viewfinderView = null;
        target.input = null;
        target.light = null;
        target.title = null;
        target.back = null;
        target.rightTv = null;
        target.toolbar = null;
        target.parent = null;
        target.input_iv = null;
        target.icon_light = null;
        target.tv_light = null;
        target.tv_billing_rule = null;
        target.tv_novice_car = null;
    }
}
