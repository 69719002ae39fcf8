/*
 * Formats epoch milliseconds with a pattern in the Chinese locale, building a new formatter on
 * each call, and subtracts a current price from an original one.
 */
package cn.bm.shareelbmcx.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与金额
 */
public class DateUtil {

    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    // 原价与现价之差
    public static double getDiscountPrice(double original, double price) {
        return original - price;
    }
}
