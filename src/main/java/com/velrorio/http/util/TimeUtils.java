/*
 * Static helpers that turn millisecond timestamps and compact digit strings into display text,
 * mostly with Chinese labels. The two shared format fields feed the getTime overloads, which the
 * current-time helpers call with System.currentTimeMillis(). The remaining methods slice
 * fixed-width strings by position or read a Calendar to build weekday and elapsed-time text.
 */
package com.velrorio.http.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换相关
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {
	/**
	 * YY-MM-DD HH:MM:SS
	 */
	private static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * YY-MM-DD
	 */
	private static final String FORMAT_YMD = "yyyy-MM-dd";

	/**
	 * getTime(long) uses this as its default pattern; it is public and mutable, so a reassignment
	 * changes every default-formatted result.
	 */
	public static SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat(FORMAT_DEFAULT);
	public static SimpleDateFormat DATE_FORMAT_YMD = new SimpleDateFormat(FORMAT_YMD);

	/**
	 * 判断是24小时格式还是12小时格式
	 * 
	 * @return true:24小时格式 false:12小时格式
	 */
	public static boolean checkHourly(Context c) {
		// A null setting or "12" makes the method return false, so only an explicit "24" counts as
		// 24-hour mode.
		String format = Settings.System.getString(c.getContentResolver(), Settings.System.TIME_12_24);
		return "24".equals(format);
	}

	/**
	 * 
	 * @functional 20150817 格式化为 2015-08-17的形式
	 */
	public static String formatDateTime(String str) {
		// The input needs at least eight characters or substring throws; any characters past the
		// eighth are dropped.
		return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
	}

	/**
	 * 
	 * @functional 格式化为：2015-08-17 22:22:22的形式
	 * @param dateStr
	 *            : 20150817
	 * @param timeStr
	 *            : 222222
	 */
	public static String formatTime(String dateStr, String timeStr) {
		return formatDateTime(dateStr) + " " + timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4) + ":" + timeStr.substring(4, 6);
	}

	/**
	 * 
	 * @functional 格式化为：15:18的形式
	 * @param timeStr
	 *            : 151826
	 */
	public static String formatTime(String timeStr) {
		return timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4);
	}

	/**
	 * 
	 * @functional 获取当前日期
	 */
	public static String getCurrentDateStr() {
		Date d = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		String weekday = "";
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
		// weekDays index, e.g. Monday 2 becomes 1, "星期一".
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		if (w < 0) {
			w = 0;
		}
		weekday = weekDays[w];

		// MONTH is zero-based, so one is added, e.g. August (7) prints as 8月.
		return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日  " + weekday;
	}

	/**
	 * @return 格式化后的时间
	 */
	public static String getTime(long timeStamp, SimpleDateFormat format) {
		Date d = new Date(timeStamp);
		return format.format(d);
	}

	/**
	 * @return 默认格式化后的时间
	 */
	public static String getTime(long timeStamp) {
		return getTime(timeStamp, DATE_FORMAT_DEFAULT);
	}

	/**
	 * @return 当前时间 以 参数format 格式化
	 */
	public static String getCurrentTimeInString(SimpleDateFormat format) {
		return getTime(getCurrentTimeInLong(), format);
	}

	/**
	 * @return 当前时间的毫秒表示
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * @return 当前时间 以 yyyy-MM-dd HH:mm:ss 格式化
	 */
	public static String getCurrentTimeInString() {
		return getTime(getCurrentTimeInLong());
	}

	/**
	 * @return 返回文字描述的日期
	 */
	public static String getUploadtime(long t) {
		StringBuffer sb = new StringBuffer();
		long now = System.currentTimeMillis();
		// 先求相差的秒数，再按各单位分解
		long diff = (now - t) / 1000;
		// A month is counted as a flat 30 days, and every later unit takes the remainder of the
		// next larger one.
		int mouth = (int) (diff / (30 * 24 * 60 * 60));
		if (mouth > 0)
			sb.append(mouth + "月");
		int day = (int) (diff / (24 * 60 * 60) % 30);
		if (day > 0)
			sb.append(day + "天");
		int hour = (int) (diff / (60 * 60) % 24);
		if (hour > 0)
			sb.append(hour + "小时");
		int min = (int) (diff / 60 % 60);
		if (min > 0)
			sb.append(min + "分钟");
		// For example, a diff of 90061 seconds gives "1天1小时1分钟1秒前"; a diff of zero or a future t
		// yields only "前".
		int second = (int) (diff % 60);
		if (second > 0)
			sb.append(second + "秒");
		sb.append("前");
		return sb.toString();
	}

	/**
	 * Unlike the other helpers this is an instance method, so callers need a TimeUtils object.
	 */
	public String getWeek(String sdate) {
		// 再转换为时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// If parsing fails, the stack trace is printed and c keeps the current date, so today's
		// weekday is returned.
		try {
			Date date = format.parse(sdate);
			c.setTime(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 星期日 是第一天。。。。星期六是第7天
		String week = "";
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			week += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			week += "六";
		}
		return week;
	}

}
