/*
 * Shares a web page with title, description and thumbnail to one social platform through Umeng's
 * ShareAction, and reports the outcome to the user as a toast. One listener object serves every
 * share from this helper.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页到一个平台（友盟分享）：QQ、QQ空间、微信、朋友圈
 */
public class ShareHelper {

    private Activity activity;

    /**
     * Success, failure and cancel each show a short toast, and start shows nothing.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消");
        }
    };

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    // 网页链接、标题、描述；缩略图取 imageUrl，没有时用 iconRes
    public void share(SHARE_MEDIA platform, int iconRes, String url, String title, String description, String imageUrl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty or null imageUrl falls back to the bundled icon resource; otherwise the
        // thumbnail is loaded from the URL.
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, iconRes) : new UMImage(activity, imageUrl));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
