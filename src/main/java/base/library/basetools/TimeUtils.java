package base.library.basetools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 时间工具: formats are SimpleDateFormat patterns */
public class TimeUtils {
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String NO_SEC_DATE_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static String formatTime(long timeMs, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeMs));
	}

	/** timeMs: milliseconds as text; text that is no number is returned as is */
	public static String formatTime(String timeMs, String format) {
		try {
			return formatTime(Long.parseLong(timeMs.trim()), format);
		} catch (Exception e) {
			return timeMs;
		}
	}

	/** Milliseconds of time read with format; 0 when it can't be read */
	public static long parseTime(String time, String format) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getValueOfYearByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}
}
