package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

/**
 * Styles parts of a text: amounts, units and highlights.
 */
public class SpanUtils {

    // text in textStyle, with each of marks where it appears in markStyle (a unit, a currency sign)
    public static SpannableStringBuilder createSpan(Context context, int textStyle, int markStyle, String text, String... marks) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new TextAppearanceSpan(context, textStyle), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (String mark : marks) {
            for (int i = text.indexOf(mark); i >= 0; i = text.indexOf(mark, i + mark.length())) {
                builder.setSpan(new TextAppearanceSpan(context, markStyle), i, i + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    // text with [start, end) in style
    public static SpannableStringBuilder createStyledText(Context context, int start, int end, String text, int style) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // text with [start, end) in color
    public static SpannableStringBuilder colorSpan(int start, int end, String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // text with [start, end) at size sp
    public static SpannableStringBuilder sizeRange(int size, int start, int end, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
