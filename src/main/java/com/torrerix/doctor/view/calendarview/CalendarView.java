/*
 * Draws one month on a canvas split into 7 equal rows and 7 columns: row 0 holds the weekday
 * names, and rows 1 to 6 hold the weeks. showMonth works out the first weekday column and the
 * month length and tells the listener. onDraw sums the per-day order counts from the items given
 * by setItemDatas, and onTouchEvent turns a tap into a selected day that is reported to the
 * listener. Slides read the static sShowDate, so views sharing a pager move on from whichever
 * month was shown last. Days are matched as yyyy-MM-dd strings from CustomDate.
 */
package com.torrerix.doctor.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torrerix.common.service.ServiceTypeOrderListItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 月历：一行星期，下面是显示月的各周（7列，周日起）。选中日画实心圆，
 * 每天下方画当天的待完成（待N）和已完成（完N）订单数。
 */
public class CalendarView extends View {

	public interface OnCellClickListener {
		/** 点了某天 */
		void clickDate(CustomDate date);

		/** 显示的月份变了 */
		void changeDate(CustomDate date);
	}

	/**
	 * Column 0 is Sunday, which matches mFirst.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Month of the page last shown, shared by the pager's views: a slide moves on from it whichever
	 * view takes the new page.
	 */
	private static CustomDate sShowDate;

	/**
	 * showMonth calls it from the constructor, so it must be non-null when the view is built.
	 */
	private final OnCellClickListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * touchSlop is the largest finger travel, in pixels, that still counts as a tap.
	 */
	private final int focusColor, hintColor, textColor, touchSlop;
	private CustomDate mShowDate;
	/**
	 * May lie outside the shown month; then no cell in this view is drawn as selected.
	 */
	private CustomDate mSelected;
	/** Week column of day 1 (0 = Sunday) and days in the shown month */
	private int mFirst, mDays;
	/**
	 * Null until setItemDatas accepts data, and then no counts are drawn.
	 */
	private ArrayList<ServiceTypeOrderListItemBean> mItems;
	private float downX, downY;

	public CalendarView(Context context, OnCellClickListener listener) {
		super(context);
		mListener = listener;
		focusColor = getResources().getColor(R.color.text_focus);
		hintColor = getResources().getColor(R.color.text_hint);
		textColor = getResources().getColor(R.color.text_normal);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mSelected = new CustomDate();
		// Starts on today. The listener's changeDate already fires here, before the constructor
		// returns.
		showMonth(mSelected);
	}

	private void showMonth(CustomDate date) {
		// Copied so that later changes to mShowDate.day never change the caller's object.
		mShowDate = new CustomDate(date.year, date.month, date.day);
		sShowDate = mShowDate;
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based, hence month - 1. clear() drops the current time of day.
		c.set(date.year, date.month - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so mFirst is 0 to 6; a month starting
		// on a Wednesday gives 3.
		mFirst = c.get(Calendar.DAY_OF_WEEK) - 1;
		mDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		mListener.changeDate(getShowDate());
		invalidate();
	}

	/** The shown month; its day follows the selected day */
	public CustomDate getShowDate() {
		return new CustomDate(mShowDate.year, mShowDate.month, mShowDate.day);
	}

	/** Orders per service type and day; taken only when date lies in the shown month */
	public void setItemDatas(ArrayList<ServiceTypeOrderListItemBean> items, CustomDate date) {
		// Data for another month, for example a reply that arrives after a slide, is dropped.
		if (date.year == mShowDate.year && date.month == mShowDate.month) {
			mItems = items;
			invalidate();
		}
	}

	/** Marks selected and redraws the marks */
	public void update(CustomDate selected) {
		select(selected);
		invalidate();
	}

	private void select(CustomDate date) {
		// The selection is always taken, but the shown day follows it only inside the shown month.
		mSelected = date;
		if (date.year == mShowDate.year && date.month == mShowDate.month) {
			mShowDate.day = date.day;
		}
	}

	/** Next month */
	public void rightSlide() {
		slide(1);
	}

	/** Previous month */
	public void leftSlide() {
		slide(-1);
	}

	/** Shows the month n after the one last shown and selects its day 1, or today in this month */
	private void slide(int n) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Month overflow rolls the year through Calendar's lenient fields: December 2016 plus 1
		// sets month index 12, which reads back as January 2017.
		c.set(sShowDate.year, sShowDate.month - 1 + n, 1);
		CustomDate date = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
		CustomDate today = new CustomDate();
		// Sliding into the current month selects today instead of day 1.
		if (date.year == today.year && date.month == today.month) {
			date = today;
		}
		mSelected = date;
		showMonth(date);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Seven rows fit a header plus the most weeks a month can need: 6 + 31 = 37 cells, and the
		// last index, 36, falls in week row 5.
		float cw = getWidth() / 7f, rh = getHeight() / 7f;
		mPaint.setTextSize(rh * 0.3f);
		mPaint.setColor(hintColor);
		for (int i = 0; i < 7; i++) {
			drawText(canvas, WEEK[i], cw * i + cw / 2, rh / 2);
		}
		String today = new CustomDate().getDateString();
		String selected = mSelected.getDateString();
		for (int d = 1; d <= mDays; d++) {
			// For example, mFirst 3 and day 10 give cell 12, which is column 5 in the second week
			// row (top = 2 * rh).
			int cell = mFirst + d - 1;
			float cx = cw * (cell % 7) + cw / 2, top = rh * (cell / 7 + 1);
			String day = new CustomDate(mShowDate.year, mShowDate.month, d).getDateString();
			// Several items for the same date, one per service type, are added together.
			int pending = 0, done = 0;
			if (mItems != null) {
				for (ServiceTypeOrderListItemBean item : mItems) {
					if (day.equals(item.dateTime)) {
						pending += item.orderNum;
						done += item.doneOrderNum;
					}
				}
			}
			// Reset each day, because the previous day's counts left the smaller size set.
			mPaint.setTextSize(rh * 0.3f);
			if (day.equals(selected)) {
				mPaint.setColor(focusColor);
				canvas.drawCircle(cx, top + rh * 0.32f, rh * 0.27f, mPaint);
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(day.equals(today) ? focusColor : textColor);
			}
			drawText(canvas, String.valueOf(d), cx, top + rh * 0.32f);
			mPaint.setTextSize(rh * 0.17f);
			if (pending > 0) {
				mPaint.setColor(focusColor);
				drawText(canvas, "待" + pending, cx, top + rh * 0.7f);
			}
			if (done > 0) {
				mPaint.setColor(hintColor);
				drawText(canvas, "完" + done, cx, top + rh * 0.88f);
			}
		}
	}

	/** Text centred on (cx, cy) */
	private void drawText(Canvas canvas, String text, float cx, float cy) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// ascent is negative, so (ascent + descent) / 2 is the offset from the baseline to the
		// text's vertical middle; subtracting it centres the text on cy.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The down point alone picks the cell. The up event only has to stay within touchSlop on
		// both axes.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
			// Row -1 is the header. For example, width 700 and downX 350 give column 3.
			int col = (int) (downX * 7 / getWidth()), row = (int) (downY * 7 / getHeight()) - 1;
			// The inverse of the cell formula in onDraw.
			int d = row * 7 + col - mFirst + 1;
			// col < 7 rules out a touch exactly on the right edge.
			if (row >= 0 && col < 7 && d >= 1 && d <= mDays) {
				select(new CustomDate(mShowDate.year, mShowDate.month, d));
				invalidate();
				mListener.clickDate(new CustomDate(mShowDate.year, mShowDate.month, d));
			}
		}
		// Always consumed, so the view also receives the up that ends the gesture.
		return true;
	}
}
