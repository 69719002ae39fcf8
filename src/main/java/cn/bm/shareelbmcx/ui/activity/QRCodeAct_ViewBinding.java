/*
 * Looks up the QRCodeAct views by resource id, assigns them to the activity's fields, and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, so the
 * activity must have set its layout first. Every lookup is required and throws when an id is
 * missing or the view has another type. The target field records the bound activity, and unbind
 * throws if it is already null.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.zxing.view.QrCodeFinderView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class QRCodeAct_ViewBinding implements Unbinder {
    private QRCodeAct target;

    @BindingConstructor
    public QRCodeAct_ViewBinding(QRCodeAct qRCodeAct) {
        // The decor view covers the whole window, so ids in the content layout and the toolbar
        // both resolve.
        this(qRCodeAct, qRCodeAct.getWindow().getDecorView());
    }

    @Override
    @BindingUnbind
    public void unbind() {
        QRCodeAct qRCodeAct = this.target;
        if (qRCodeAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind throws rather than clearing again.
        this.target = null;
        qRCodeAct.capturePreview = null;
        qRCodeAct.viewfinderView = null;
        qRCodeAct.input = null;
        qRCodeAct.light = null;
        qRCodeAct.title = null;
        qRCodeAct.back = null;
        qRCodeAct.rightTv = null;
        qRCodeAct.toolbar = null;
        qRCodeAct.parent = null;
        qRCodeAct.ivInput = null;
        qRCodeAct.iconLight = null;
        qRCodeAct.tvLight = null;
        qRCodeAct.tvBillingRule = null;
        qRCodeAct.tvNoviceCar = null;
        qRCodeAct.tvScanTips = null;
    }

    @BindingConstructor
    public QRCodeAct_ViewBinding(QRCodeAct qRCodeAct, View view) {
        this.target = qRCodeAct;
        // The preview is bound as a plain SurfaceView; drawing onto it is left to the activity.
        qRCodeAct.capturePreview = Utils.findRequiredViewAsType(view, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
        // The app's own QrCodeFinderView class, so the layout's view at this id must be of that
        // type.
        qRCodeAct.viewfinderView = Utils.findRequiredViewAsType(view, R.id.viewfinder_view, "field 'viewfinderView'", QrCodeFinderView.class);
        qRCodeAct.input = Utils.findRequiredViewAsType(view, R.id.input, "field 'input'", LinearLayout.class);
        qRCodeAct.light = Utils.findRequiredViewAsType(view, R.id.light, "field 'light'", LinearLayout.class);
        qRCodeAct.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        qRCodeAct.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", FrameLayout.class);
        qRCodeAct.rightTv = Utils.findRequiredViewAsType(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        qRCodeAct.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Here parent is a FrameLayout, so QRCodeAct's field type must accept a FrameLayout.
        qRCodeAct.parent = Utils.findRequiredViewAsType(view, R.id.parent, "field 'parent'", FrameLayout.class);
        // ivInput reads R.id.input_iv and tvLight reads R.id.tv_light, so field names don't track
        // id names.
        qRCodeAct.ivInput = Utils.findRequiredViewAsType(view, R.id.input_iv, "field 'ivInput'", ImageView.class);
        qRCodeAct.iconLight = Utils.findRequiredViewAsType(view, R.id.icon_light, "field 'iconLight'", ImageView.class);
        qRCodeAct.tvLight = Utils.findRequiredViewAsType(view, R.id.tv_light, "field 'tvLight'", TextView.class);
        qRCodeAct.tvBillingRule = Utils.findRequiredViewAsType(view, R.id.tv_billing_rule, "field 'tvBillingRule'", TextView.class);
        qRCodeAct.tvNoviceCar = Utils.findRequiredViewAsType(view, R.id.tv_novice_car, "field 'tvNoviceCar'", TextView.class);
        qRCodeAct.tvScanTips = Utils.findRequiredViewAsType(view, R.id.tvScanTips, "field 'tvScanTips'", TextView.class);
    }
}
