/*
 * Fills PhotoViewActivity's pager and counter fields by id from the window's views and nulls them
 * on unbind. Because unbind clears target on its first call, calling it twice throws.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    @BindingConstructor
    public PhotoViewActivity_ViewBinding(PhotoViewActivity photoViewActivity) {
        // The decor view serves as the lookup root, so the activity's content view must already be
        // set.
        this(photoViewActivity, photoViewActivity.getWindow().getDecorView());
    }

    @Override
    @BindingUnbind
    public void unbind() {
        PhotoViewActivity photoViewActivity = this.target;
        if (photoViewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        photoViewActivity.viewpagerPhoto = null;
        photoViewActivity.tvPhotoNumber = null;
    }

    @BindingConstructor
    public PhotoViewActivity_ViewBinding(PhotoViewActivity photoViewActivity, View view) {
        this.target = photoViewActivity;
        // Throws if either id is missing or has another view type, so the layout must contain
        // both.
        photoViewActivity.viewpagerPhoto = Utils.findRequiredViewAsType(view, R.id.viewpagerPhoto, "field 'viewpagerPhoto'", ViewPager.class);
        photoViewActivity.tvPhotoNumber = Utils.findRequiredViewAsType(view, R.id.tvPhotoNumber, "field 'tvPhotoNumber'", TextView.class);
    }
}
