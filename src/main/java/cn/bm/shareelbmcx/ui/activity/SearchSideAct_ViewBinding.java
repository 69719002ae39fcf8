/*
 * Binds the SearchSideAct views by id from the window's decor view and nulls them on unbind. Each
 * lookup is required and throws on a missing id or wrong type, and unbinding twice throws because
 * target is cleared on the first call.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class SearchSideAct_ViewBinding implements Unbinder {
    private SearchSideAct target;

    @BindingConstructor
    public SearchSideAct_ViewBinding(SearchSideAct searchSideAct) {
        this(searchSideAct, searchSideAct.getWindow().getDecorView());
    }

    @Override
    @BindingUnbind
    public void unbind() {
        SearchSideAct searchSideAct = this.target;
        if (searchSideAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any repeat call is caught by the null check.
        this.target = null;
        searchSideAct.tvFinish = null;
        searchSideAct.searchAddress = null;
        searchSideAct.searchList = null;
        searchSideAct.ivSearchDelete = null;
        searchSideAct.toolbar = null;
        searchSideAct.llClearHistory = null;
    }

    @BindingConstructor
    public SearchSideAct_ViewBinding(SearchSideAct searchSideAct, View view) {
        this.target = searchSideAct;
        // tvFinish is read from R.id.finish_tv, so the field name and the id differ.
        searchSideAct.tvFinish = Utils.findRequiredViewAsType(view, R.id.finish_tv, "field 'tvFinish'", TextView.class);
        searchSideAct.searchAddress = Utils.findRequiredViewAsType(view, R.id.search_address, "field 'searchAddress'", EditText.class);
        searchSideAct.searchList = Utils.findRequiredViewAsType(view, R.id.search_list, "field 'searchList'", ListView.class);
        searchSideAct.ivSearchDelete = Utils.findRequiredViewAsType(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
        // Here toolbar is bound as a LinearLayout rather than a Toolbar widget, so the activity's
        // field must accept that type.
        searchSideAct.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        searchSideAct.llClearHistory = Utils.findRequiredViewAsType(view, R.id.llClearHistory, "field 'llClearHistory'", LinearLayout.class);
    }
}
