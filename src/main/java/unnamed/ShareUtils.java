/*
 * Front for sharing: two instance methods send a web page to WeChat friends or Moments through
 * ShareHelper with the app's share icon. The static share opens the system chooser with plain
 * text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bm.shareelbmcx.R;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信分享：网页分享给微信好友或朋友圈
 */
public class ShareUtils {

    private ShareHelper helper;

    public ShareUtils(Activity activity) {
        helper = new ShareHelper(activity);
    }

    public void shareToWeChat(String url, String title, String description, String imageUrl) {
        helper.share(SHARE_MEDIA.WEIXIN, R.drawable.icon_share, url, title, description, imageUrl);
    }

    public void shareToMoments(String url, String title, String description, String imageUrl) {
        helper.share(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.icon_share, url, title, description, imageUrl);
    }

    // 系统分享面板分享本应用
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        // NEW_TASK lets this start from a context that is not an Activity; the chooser has no
        // title, and the shared text is only the app name.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
