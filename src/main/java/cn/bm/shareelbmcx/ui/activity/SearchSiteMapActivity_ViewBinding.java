/*
 * Connects the title, back, mapView, topContent, root and rent_car fields of SearchSiteMapActivity
 * to views in its layout, and detaches them again. The constructor fills all six fields through
 * Butter Knife lookups, each of which throws if its id is missing or the view has another type.
 * unbind() then nulls the same six fields, so the activity stops holding its views once it is torn
 * down.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import com.amap.api.maps.MapView;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class SearchSiteMapActivity_ViewBinding implements Unbinder {

    private SearchSiteMapActivity target;

    @BindingConstructor
    public SearchSiteMapActivity_ViewBinding(SearchSiteMapActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // on the window when this runs, or every lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @BindingConstructor
    public SearchSiteMapActivity_ViewBinding(SearchSiteMapActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FrameLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", FrameLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        // The field rent_car keeps the layout id's own spelling.
        target.rent_car = Utils.findRequiredViewAsType(source, R.id.rent_car, "field 'rent_car'", LinearLayout.class);
    }

    @BindingUnbind
    @Override
    public void unbind() {
        SearchSiteMapActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.back = null;
        target.mapView = null;
        target.topContent = null;
        target.root = null;
        target.rent_car = null;
    }
}
