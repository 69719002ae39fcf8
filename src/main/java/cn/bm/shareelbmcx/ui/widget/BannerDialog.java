/*
 * Builds a dialog that pages through banner images in a ViewPager, with an optional dot indicator
 * and close button. The Builder collects the banner list, close listener and indicator flag, and
 * build() reads them once: it inflates the layout, turns each banner into a page through
 * createItemView, and wires the close button. Each page loads its image from the network. When a
 * page is tapped it reports the banner name to analytics, and if the banner has a redirect address
 * it opens the web activity with that address. Setters take effect only if called before build().
 */
package cn.bm.shareelbmcx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BannerBean;
import cn.bm.shareelbmcx.ui.activity.BridgeWebAct;
import cn.bm.shareelbmcx.ui.adapter.ViewPagerAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Description : banner弹窗
 */
public class BannerDialog extends Dialog {

    public BannerDialog(Context context) {
        super(context);
    }

    public BannerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        /**
         * 关闭监听
         */
        private View.OnClickListener closeListener;

        /**
         * 图片点击监听
         */
        private View.OnClickListener itemClickListener;

        /**
         * 图片列表
         */
        private List<BannerBean.Result> banners;

        /**
         * 是否显示指示器
         */
        private boolean showIndicator = true;

        /**
         * createItemView overwrites this and bannerImage on every call, so after build() both hold
         * the views of the last page only.
         */
        private View bannerView;

        private ImageView bannerImage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBanners(List<BannerBean.Result> banners) {
            this.banners = banners;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setItemClickListener(View.OnClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        @SuppressWarnings("deprecation")
        public BannerDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final BannerDialog dialog = new BannerDialog(context, R.style.TipDialogTheme);
            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.pop_activity, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // set the banner to ViewPager
            if (banners != null) {
                // Pages are built only when a banner list was set; with null banners the pager
                // gets no adapter and no indicator is attached.
                ViewPager pager = (ViewPager) layout.findViewById(R.id.hd_pager);
                //创建viewpager页面
                ArrayList<View> views = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    // A null redirect becomes an empty string, which the click handler treats as
                    // having no link. The name is concatenated into a String, so a null
                    // messageName becomes the text "null" rather than throwing.
                    views.add(createItemView(banners.get(i).materialUrl, banners.get(i).redirectUrl == null ? "" : "" + banners.get(i).redirectUrl, "" + banners
                            .get(i).messageName));
                }

                pager.setAdapter(new ViewPagerAdapter(views));
                // The indicator is bound to the pager only when the flag is true, which is the
                // default.
                if (showIndicator) {
                    CirclePageIndicator indicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);
                    indicator.setViewPager(pager);
                    indicator.setSnap(true);
                }
            }

            // set the close button
            if (closeListener != null) {
                // Without a close listener the close image gets no click handler.
                ImageView closeView = (ImageView) layout.findViewById(R.id.cancle_act);
                closeView.setOnClickListener(closeListener);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        private View createItemView(String url, final String redirectUrl, final String name) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.image_conten, null);
            bannerImage = (ImageView) bannerView.findViewById(R.id.conten_image);

            //用ImageLoader展示网络图片
            ImageLoader.loadImage(bannerImage, url, 0);
            bannerImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //统计点击, 有跳转地址时打开网页
                            reportClick("" + name);
                            // redirectUrl is never null here, because build() replaces null with
                            // ""; a page with an empty address only reports the click.
                            if (!redirectUrl.equals("")) {
                                Intent intent = new Intent(context, BridgeWebAct.class);
                                intent.putExtra("data", "ACTBANNER");
                                intent.putExtra("URL", redirectUrl);
                                context.startActivity(intent);
                            }
                        }
                    });

            return bannerView;
        }

        /**
         * Sends one analytics event per click, with the banner name as its only attribute.
         */
        private void reportClick(String name) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", name);
            MobclickAgent.onEventValue(context, "bmTActDialogClickEvent", map, 1004);
        }
    }
}
