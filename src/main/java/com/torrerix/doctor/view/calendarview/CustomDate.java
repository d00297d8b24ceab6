/*
 * A plain mutable day with a 1-based month and public, unchecked fields. Its two string forms are
 * what CalendarView compares and what callers use for month and day keys.
 */
package com.torrerix.doctor.view.calendarview;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历中的一天，month 为 1-12
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;

	/** 今天 */
	public CustomDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** yyyy-MM, e.g. 2016-03 */
	public String getYearMonth() {
		// A fixed locale makes the padded digits the same whatever the device's default locale is.
		return String.format(Locale.CHINA, "%04d-%02d", year, month);
	}

	/** yyyy-MM-dd, the form of ServiceTypeOrderListItemBean.dateTime */
	public String getDateString() {
		return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
	}
}
