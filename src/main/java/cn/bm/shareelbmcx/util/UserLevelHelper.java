/*
 * Stores the member level under the key "level" in private preferences. It also sets that level as
 * the image level of an optional badge. One shared instance is created on first use.
 */
package cn.bm.shareelbmcx.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 会员等级：保存用户当前等级，并在等级图标上显示
 */
public class UserLevelHelper {

    private static final String PREFS = "user_level";
    private static UserLevelHelper instance;

    public static UserLevelHelper getInstance() {
        if (instance == null) {
            instance = new UserLevelHelper();
        }
        return instance;
    }

    // badge 为等级图标 (level-list)，可为 null
    public void setLevel(Context context, int level, ImageView badge) {
        // apply writes to disk later, but getLevel called right after already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("level", level).apply();
        if (badge != null) {
            badge.setImageLevel(level);
        }
    }

    public int getLevel(Context context) {
        // Returns 0 when no level has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("level", 0);
    }
}
