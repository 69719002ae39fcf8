/*
 * Attaches eight view fields of UnLockAct to its unlock screen and later releases them. The
 * constructor resolves each id under a root view with a type check, and unbind() clears the stored
 * activity and then nulls those eight fields, once only.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.circleprogress.CircleProgressView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class UnLockAct_ViewBinding implements Unbinder {

    private UnLockAct target;

    @BindingConstructor
    public UnLockAct_ViewBinding(UnLockAct target) {
        // Uses the decor view as the root, which needs the activity's content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @BindingConstructor
    public UnLockAct_ViewBinding(UnLockAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The layout must hold the project's CircleProgressView class at unlock_progress, or the
        // type check throws.
        target.unlockProgress = Utils.findRequiredViewAsType(source, R.id.unlock_progress, "field 'unlockProgress'", CircleProgressView.class);
        // The field deviceCodeTv reads id device_code, so the field and id names do not match one
        // to one.
        target.deviceCodeTv = Utils.findRequiredViewAsType(source, R.id.device_code, "field 'deviceCodeTv'", TextView.class);
        // tvStatue keeps the spelling of its layout id, tv_statue.
        target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
        target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
        target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        UnLockAct target = this.target;
        // The first call leaves target null, so a repeated unbind() throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.unlockProgress = null;
        target.deviceCodeTv = null;
        target.tvStatue = null;
        target.ivSuccess = null;
        target.ivAD = null;
    }
}
