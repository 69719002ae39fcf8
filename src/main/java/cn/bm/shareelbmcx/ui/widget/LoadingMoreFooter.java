/*
 * Holds one loading view and one end view, each added to this centred, full-width row and kept
 * hidden until shown. showLoading and showEnd make one visible and hide the other; hideAll hides
 * both.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The last row of a load-more list: the loading view while the next page loads,
 * the end view once there is no more.
 */
public class LoadingMoreFooter extends LinearLayout {

    private View loadingView;
    private View endView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public void setEndView(View view) {
        endView = replace(endView, view);
    }

    /**
     * The view being replaced is removed before the new one is added hidden, so repeated calls
     * leave one child per role.
     */
    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public void showLoading() {
        show(loadingView, endView);
    }

    public void showEnd() {
        show(endView, loadingView);
    }

    public void hideAll() {
        show(null, loadingView);
        show(null, endView);
    }

    /**
     * Either view may still be unset; a null argument is skipped.
     */
    private static void show(View shown, View hidden) {
        if (shown != null) {
            shown.setVisibility(VISIBLE);
        }
        if (hidden != null) {
            hidden.setVisibility(GONE);
        }
    }
}
