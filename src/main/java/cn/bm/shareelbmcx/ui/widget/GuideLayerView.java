/*
 * Describes one guide overlay built from R.layout.guide_layer. The guideType given to the
 * constructor chooses which of its rent, serve or search sections is made visible, and which
 * anchor mode and gravity offset are reported for it.
 */
package cn.bm.shareelbmcx.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.ui.view.guideview.GuideComponent;

public class GuideLayerView implements GuideComponent {

    private LinearLayout serveGuideLayout;
    private LinearLayout rentGuideLayout;
    private LinearLayout searchGuideLayout;
    /**
     * 0, 1 and 2 select the three sections; any other value leaves the inflated layout unchanged
     * and gives a zero gravity offset.
     */
    private int guideType;

    public GuideLayerView(int guideType) {
        this.guideType = guideType;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        RelativeLayout guideView = (RelativeLayout) inflater.inflate(R.layout.guide_layer, null);
        rentGuideLayout = guideView.findViewById(R.id.rent_guide);
        serveGuideLayout = guideView.findViewById(R.id.serve_guide);
        searchGuideLayout = guideView.findViewById(R.id.search_guide);
        // Case 0 only shows the rent section, and later cases hide the earlier ones, so the other
        // sections keep whatever visibility the layout file gives them.
        switch (guideType) {
            case 0:// 租车引导
                rentGuideLayout.setVisibility(View.VISIBLE);
                break;
            case 1:// 服务引导
                rentGuideLayout.setVisibility(View.GONE);
                serveGuideLayout.setVisibility(View.VISIBLE);
                break;
            case 2:// 搜索引导
                rentGuideLayout.setVisibility(View.GONE);
                serveGuideLayout.setVisibility(View.GONE);
                searchGuideLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return guideView;
    }

    @Override

    public int getAnchorMode() {
        // Type 2 reports anchor mode 4; every other type, including unknown ones, reports 2.
        switch (guideType) {
            case 2:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public int getGravityOffset() {

        int gravityOffset = 0;
        switch (guideType) {
            case 0:// 租车引导
                gravityOffset = 32;
                break;
            case 1:// 服务引导
            case 2:// 搜索引导
                gravityOffset = 48;
                break;
            default:
                break;
        }
        return gravityOffset;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
