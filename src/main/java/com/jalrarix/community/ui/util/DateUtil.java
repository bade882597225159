/*
 * Formats Unix timestamps given in seconds as display strings, using the device's default time
 * zone. getBetween and getImBetween share one scheme: the timestamp's age is measured against the
 * milliseconds elapsed since local midnight, which splits times into today, yesterday, the day
 * before and older. The other methods apply fixed SimpleDateFormat patterns after multiplying the
 * seconds by 1000. compare_date_string instead compares HH:mm strings.
 */
package com.jalrarix.community.ui.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 解析时间,返回固定字符串格式
	 * 
	 * @param time
	 *            1343628532
	 * @return 刚刚,N分钟前,HH:mm,昨天,前天,yyyy-MM-dd
	 */
	public static String getBetween(long time) {
		long timedeta = Math.abs(System.currentTimeMillis() / 1000 - time);
		Calendar now = Calendar.getInstance();
		long ms_now = now.getTimeInMillis();
		// Milliseconds since local midnight today; at 10:00:00 this is 36,000,000.
		long ms = (now.get(Calendar.HOUR_OF_DAY) * 3600
				+ now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) * 1000;
		// A signed age below that count means the timestamp is after today's midnight, future
		// times included. At 10:00, a time of 09:58:30 has an age of 90,000 ms, so it passes, and
		// with timedeta 90 it yields 1分钟前.
		if (ms_now - time * 1000 < ms) {
			if (timedeta < 60) {
				return "刚刚";
			} else if (timedeta < 60 * 60) {
				return Math.round(timedeta / 60) + "分钟前";
			} else
				return toTime(time);
		} else {
			// Each later bucket widens the window by one full day past midnight. At 10:00,
			// yesterday 20:00 has an age of 50,400,000 ms, which is above 36,000,000 but below
			// 122,400,000, so it is 昨天.
			if (ms_now - time * 1000 < ms + 24 * 3600 * 1000) {
				return "昨天";
			} else if (ms_now - time * 1000 < ms + 24 * 3600 * 1000 * 2) {
				return "前天";
			} else {
				return toDateWithYear(time);
			}
		}
	}

	/**
	 * Uses the same day buckets as getBetween but has no seconds or minutes cases: today gives
	 * HH:mm, the next two days prefix it with 昨天 or 前天, and older times give the full date and
	 * time.
	 */
	public static String getImBetween(long time) {
		Calendar now = Calendar.getInstance();
		long ms_now = now.getTimeInMillis();
		long ms = (now.get(Calendar.HOUR_OF_DAY) * 3600
				+ now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) * 1000;
		if (ms_now - time * 1000 < ms) {
			return toTime(time);
		} else {
			if (ms_now - time * 1000 < ms + 24 * 3600 * 1000) {
				return "昨天" + toTime(time);
			} else if (ms_now - time * 1000 < ms + 24 * 3600 * 1000 * 2) {
				return "前天" + toTime(time);
			} else {
				return toDateAndTime(time);
			}
		}

	}

	/**
	 * 把时间戳转换成时间格式
	 * 
	 * @param time
	 * @return
	 */
	public static String toDateAndTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time * 1000)).toString();
	}

	/**
	 * 把时间戳转换成日期格式
	 * 
	 * @param time
	 * @return 今年只显示MM-DD， 不是今年显示YYYY-MM-DD
	 */
	public static String toDate(long time) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdfY = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfMD = new SimpleDateFormat("MM-dd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (sdfY.format(time * 1000).toString().equals(String.valueOf(c.get(Calendar.YEAR)))) {
			return sdfMD.format(time * 1000).toString();
		} else {
			return sdf.format(time * 1000).toString();
		}
	}

	/**
	 * 把时间戳转换成日期格式
	 * 
	 * @param time
	 * @return yyyy-MM-dd
	 */
	public static String toDateWithYear(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(time * 1000).toString();
	}

	/**
	 * 把时间戳转换成时间格式
	 * 
	 * @param time
	 * @return HH:mm
	 */
	public static String toTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(time * 1000).toString();
	}

	public static boolean isTheSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTimeInMillis(time1 * 1000);
		c2.setTimeInMillis(time2 * 1000);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Parses all three strings as HH:mm and tests strict containment, so a time equal to either
	 * bound returns false, as does any unparsable string; a window with min after max, such as
	 * 22:00 to 02:00, rejects every time.
	 */
	public static boolean compare_date_string(String mintime, String maxtime,String time) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		try {
			Date d1 = df.parse(mintime);
			Date d2 = df.parse(maxtime);
			Date d = df.parse(time);
			if (d.getTime() > d1.getTime() && d.getTime() < d2.getTime()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The boxed parameter lets a null timestamp come back as null instead of failing.
	 */
	public static String toRightTime(Long time) {
		if (time == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(time * 1000).toString();
	}
	
	public static String toFullDate(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(time * 1000).toString();
	}
	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String formatCurrentDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date());
	}
}
