/*
 * Converts dp to pixels at the display density, rounding positive values to the nearest pixel.
 */
package unnamed;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
