/*
 * Static helpers that build broadcast actions and an IntentFilter from the push message types,
 * count unread messages in shared preferences, and turn raw strings and millisecond times into
 * display text for sex, age, birthday, relative time and chat timestamps. Birthdays arrive as
 * millisecond strings read through parseLong, where 0 or unparseable text means unknown.
 */
package com.torrerix;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torrerix.common.model.PublishTimeModel;
import com.torrerix.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用工具：消息广播、时间、性别年龄的显示
 */
public class AppUtil {

	public static final String DATE_FORMAT_DATE_NO_YEAR_CN = "MM月dd日";

	/** 推送消息的类型，消息中心刷新也收这些广播 */
	private static final String[] MESSAGE_TYPES = { "TYPE_ASK", "TYPE_DOCTOR_NOTICE", "TYPE_DOCTOR_RECOM", "TYPE_FORUM",
			"TYPE_SIGN", "TYPE_CHUNYU", "TYPE_ORDER", "TYPE_GROUPASK", "TYPE_DOCTOR_REMIND", "TYPE_SYS_REMIND" };

	/** 显示时间的间隔：5分钟 */
	private static final long PUBLISH_TIME_GAP = 5 * 60 * 1000;

	/**
	 * The action is the prefix plus the raw type, so TYPE_ASK gives
	 * com.torrerix.doctor.message.TYPE_ASK; senders and receivers must build it the same way.
	 */
	public static String getMessageBroadCastString(String type) {
		return "com.torrerix.doctor.message." + type;
	}

	public static IntentFilter getMessageCenterIntentFilter() {
		IntentFilter filter = new IntentFilter();
		// Registers all ten MESSAGE_TYPES, so one receiver hears every push type.
		for (String type : MESSAGE_TYPES) {
			filter.addAction(getMessageBroadCastString(type));
		}
		return filter;
	}

	/** 后台收到的未读消息数加一 */
	public static void addMessageNumber(Context context) {
		SharedPreferences sp = context.getSharedPreferences("app_message", Context.MODE_PRIVATE);
		// Read, add one, write back; commit writes synchronously, and a missing count starts from
		// 0.
		sp.edit().putInt("messageNumber", sp.getInt("messageNumber", 0) + 1).commit();
	}

	/** 10 居民端，1 医生端 */
	public static int getAppType(Context context) {
		// Any package name containing resident counts as the resident app.
		return context.getPackageName().contains("resident") ? 10 : 1;
	}

	/** 返回键防抖：距上次处理超过1秒才算一次 */
	public static boolean isTrueKeyBack(long lastTime) {
		// The test is strictly greater than 1000 ms, so a gap of exactly 1000 still counts as a
		// repeat.
		return System.currentTimeMillis() - lastTime > 1000;
	}

	public static String parseUserSex(String sex, String defaultValue) {
		if ("0".equals(sex)) {
			return "女";
		} else if ("1".equals(sex)) {
			return "男";
		}
		// Any other code, null included, yields the caller's defaultValue.
		return defaultValue;
	}

	/** 出生日期（毫秒）到今天的周岁，未知为-1 */
	public static int getUserAge(String birthDay) {
		long birth = parseLong(birthDay);
		// 0 covers both unparseable text and epoch 0 itself.
		if (birth == 0) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birth);
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		// The birthday has not come yet this year: with a year gap of 30, today on day 100 and
		// birth on day 120, age becomes 29.
		if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		// A birth time in the future would give a negative age, so it is clamped to 0.
		return Math.max(age, 0);
	}

	public static String parseUserAge(String birthDay) {
		int age = getUserAge(birthDay);
		return age < 0 ? "" : age + "岁";
	}

	public static String parseBirthday(String birthDay) {
		long birth = parseLong(birthDay);
		return birth == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(birth));
	}

	/** 居民默认头像：儿童、男、女 */
	public static int getResidentDefaultPicRes(String sex, String birthDay) {
		int age = getUserAge(birthDay);
		// Ages 0 to 6 get the child image; an unknown age (-1) falls through to the sex check.
		if (age >= 0 && age < 7) {
			return R.drawable.ykt_baby_small;
		}
		// Only "0" picks the female image; anything else, null included, gets the male one.
		return "0".equals(sex) ? R.drawable.ykt_woman_small : R.drawable.ykt_man_small;
	}

	/** 距今的时间：刚刚、N分钟前、N小时前、N天前，更早显示日期 */
	public static String getSubTimeFromCurrent(long time) {
		long sub = System.currentTimeMillis() - time;
		// A time in the future gives a negative sub and also shows as 刚刚.
		if (sub < 60 * 1000) {
			return "刚刚";
		} else if (sub < 60 * 60 * 1000) {
			// Integer division truncates, so 150000 ms shows as 2分钟前.
			return sub / (60 * 1000) + "分钟前";
		} else if (sub < 24 * 60 * 60 * 1000) {
			return sub / (60 * 60 * 1000) + "小时前";
		} else if (sub < 30L * 24 * 60 * 60 * 1000) {
			// Reached only below 30 days; the 30L in the test keeps that product a long, since
			// 2,592,000,000 ms is above Integer.MAX_VALUE.
			return sub / (24 * 60 * 60 * 1000) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** 聊天时间：今天只显示时分，其余显示日期和时分 */
	public static String parsePublishTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		// Same day means the same year and day of year in the default time zone, so a time late
		// yesterday still gets the full date.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** 一组消息的时间：强制显示的、或距上一个显示的时间超过5分钟的才给出时间文字 */
	public static void parsePublishTime(List<PublishTimeModel> list) {
		long lastShown = 0;
		for (PublishTimeModel model : list) {
			// Gaps are measured from the last shown time, not from the previous item: for items at
			// 0, 3, 6, 8 and 12 minutes, those at 0, 6 and 12 get text. Math.abs lets the list run
			// in either time order.
			if (model.isForceShow || Math.abs(model.timeValue - lastShown) >= PUBLISH_TIME_GAP) {
				model.timeString = parsePublishTime(model.timeValue);
				lastShown = model.timeValue;
			} else {
				// Resetting to null removes text an item may hold from an earlier pass.
				model.timeString = null;
			}
		}
	}

	/** 缩略图地址去掉缩略后缀即为大图地址 */
	public static String parseLargeImageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// Example: a.jpg!small becomes a.jpg; the index > 0 test leaves a url that starts with !
		// unchanged.
		int index = url.indexOf('!');
		return index > 0 ? url.substring(0, index) : url;
	}

	private static long parseLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			// Null and non-numeric text both map to 0, which the callers above read as unknown.
			return 0;
		}
	}
}
