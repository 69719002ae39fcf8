/*
 * Ties eleven view fields of UserDetailAct to its user detail screen and releases them in
 * unbind(). A constructor looks up each id under the chosen root with a type check, and unbind()
 * nulls the same eleven fields after clearing the stored activity. A repeated unbind() throws.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class UserDetailAct_ViewBinding implements Unbinder {

    private UserDetailAct target;

    @BindingConstructor
    public UserDetailAct_ViewBinding(UserDetailAct target) {
        // Defaults the root to the window's decor view, so the layout must be in place before this
        // constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @BindingConstructor
    public UserDetailAct_ViewBinding(UserDetailAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
        // The field ivUseridentifyView reads the view with id useridentify_view, so the field and
        // id names differ.
        target.ivUseridentifyView = Utils.findRequiredViewAsType(source, R.id.useridentify_view, "field 'ivUseridentifyView'", ImageView.class);
        // useridentify and userPhone are checked as RelativeLayout containers rather than text
        // views. A change to their layout element type makes binding throw.
        target.useridentify = Utils.findRequiredViewAsType(source, R.id.useridentify, "field 'useridentify'", RelativeLayout.class);
        target.usernum = Utils.findRequiredViewAsType(source, R.id.usernum, "field 'usernum'", TextView.class);
        // indentfy keeps the spelling of its layout id; both must change together.
        target.indentfy = Utils.findRequiredViewAsType(source, R.id.indentfy, "field 'indentfy'", TextView.class);
        target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", RelativeLayout.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        UserDetailAct target = this.target;
        if (target == null) {
            // The first unbind() leaves target null, so calling it again ends here with an
            // exception.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.back = null;
        target.toolbar = null;
        target.name = null;
        target.head = null;
        target.ivUseridentifyView = null;
        target.useridentify = null;
        target.usernum = null;
        target.indentfy = null;
        target.llUserCenter = null;
        target.userPhone = null;
    }
}
