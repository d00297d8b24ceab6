/*
 * Shows a doctor's monthly work log as a swipeable calendar with the selected day's orders listed
 * below it, and lets the user mark every pending order of a past day as done. The month's orders
 * come from one HTTP call (loadData → reflashView), which fills AllOrderData; each day selection
 * filters it into selectDayOrderData, the list the adapter shows. Swiping or the arrow buttons
 * fire onPageSelected, which records the direction, slides one of three recycled CalendarViews to
 * the next month and reloads. An order broadcast or an order-status EventBus event also reloads
 * the month of selectDate.
 */
package com.torrerix.doctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.DisplayUtil;
import base.library.basetools.SpanStringUtil;
import base.library.basetools.TimeUtils;
import base.view.dialog.BaseDialogClickListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.eventbusentry.ServiceOrderChangeEvent;
import com.torrerix.common.service.ServiceTypeOrderListItemBean;
import com.torrerix.common.service.ServiceTypeOrderResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.WorkLogListAdapter;
import com.torrerix.doctor.view.calendarview.CalendarView;
import com.torrerix.doctor.view.calendarview.CalendarViewAdapter;
import com.torrerix.doctor.view.calendarview.CustomDate;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

@InjectFragment(isRefresh=true)
public class WorkingLogFragment extends AppFragment implements CalendarView.OnCellClickListener {

	private TextView workCountTv;
	private ScrollView scrollView;
	private ListView LVworkLog;
	private WorkLogListAdapter mAdapter;

	private final ConfigApplication app=ConfigApplication.getApplication();
	/**
	 * Page index the pager opens on and the starting value of mCurrentIndex, so pages exist on
	 * both sides for swiping back and forward.
	 */
	private final static int SHOW_BASE_DATA = 498;
	private TextView monthText;
	private ImageView preImgBtn, nextImgBtn;
	private Button comfirmBtn;
	private ViewPager mViewPager;
	/**
	 * Last selected page; measureDirection compares each new position against it to tell which way
	 * the user moved.
	 */
	private int mCurrentIndex = SHOW_BASE_DATA;
	/**
	 * The adapter's three views; a page position maps to one of them by position % 3, e.g. 498 →
	 * 0, 499 → 1, 497 → 2.
	 */
	private CalendarView mShowViews[];
	private CalendarViewAdapter<CalendarView> adapter;
	/**
	 * Set by measureDirection and reset to NO_SILDE by updateCalendarView once the slide has been
	 * applied.
	 */
	private SildeDirection mDirection = SildeDirection.NO_SILDE;
	/**
	 * Null until the first successful load or page change, which is why the confirm handler checks
	 * it.
	 */
	private CalendarView currentItem;
	//选中
	private CustomDate selectDate;
	//选中天有的orderlist
	ArrayList<ServiceTypeOrderListItemBean> selectDayOrderData=new ArrayList<ServiceTypeOrderListItemBean>();
	//总orderList
	ArrayList<ServiceTypeOrderListItemBean> AllOrderData=new ArrayList<ServiceTypeOrderListItemBean>();
	/**
	 * Latest month response; it is overwritten even when the response is null or ret is not 1, and
	 * doHttpOrderFinishOrder edits its counts in place.
	 */
	private ServiceTypeOrderResult result;

	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.working_log_fragment_layout, null);
		// The receiver is registered here and unregistered in onDestroyView, so the two calls stay
		// paired per view. The EventBus registration lasts until onDestroy, so a view made again
		// finds it registered already.
		mContext.registerReceiver(mReceiver, new IntentFilter(AppUtil
				.getMessageBroadCastString("TYPE_ORDER")));
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		mViewPager = (ViewPager) mView.findViewById(R.id.vp_calendar);
		// Pager height is 6/7 of the screen width, e.g. 1080 px wide gives 925 px after integer
		// division.
		mViewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.getDisplayWidth(mContext)*6/7));
		
		preImgBtn = (ImageView) mView.findViewById(R.id.btnPreMonth);
		nextImgBtn = (ImageView) mView.findViewById(R.id.btnNextMonth);

		monthText = (TextView) mView.findViewById(R.id.tvCurrentMonth);
		workCountTv=(TextView) mView.findViewById(R.id.workCountTv);
		
		comfirmBtn=(Button) mView.findViewById(R.id.comfirmBtn);
		
		scrollView=(ScrollView) mView.findViewById(R.id.scrollView);
		LVworkLog = (ListView) mView.findViewById(R.id.LVworkLog);
		
		mAdapter=new WorkLogListAdapter(mContext, selectDayOrderData);
		LVworkLog.setAdapter(mAdapter);
		LVworkLog.setFocusable(false);

		// Only three views serve every page; the adapter reuses them, and position % 3 picks the
		// one shown.
		CalendarView[] calendarViews = new CalendarView[3];
		for (int i = 0; i < calendarViews.length; i++) {
			calendarViews[i] = new CalendarView(mContext, this);
		}
		adapter = new CalendarViewAdapter<CalendarView>(calendarViews);
		setViewPager();
		scrollView.smoothScrollTo(0, 0);

		preImgBtn.setOnClickListener(mOnClickListener);
		nextImgBtn.setOnClickListener(mOnClickListener);
		comfirmBtn.setOnClickListener(mOnClickListener);
		
		LVworkLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ServiceTypeOrderListItemBean item  = (ServiceTypeOrderListItemBean) mAdapter.getItem(position);
				if(item!=null){
					Intent intent = IntentFactory.getWorkingLogListActivity();

					intent.putExtra("DOCTOR_ORDER_LIST_BY_DATE", item);
					startActivity(intent);
				}
			}
		});
		
		// The same fresh CustomDate value that updateConfirmBtn and the confirm guard use as the
		// current day; it is the selection until a cell is clicked.
		selectDate=new CustomDate();
		loadData(selectDate);

		return mView;
	}

	/**
	 * Only events flagged orderStatusChanged trigger a reload, and they reload the month of the
	 * current selection.
	 */
	public void onEventMainThread(ServiceOrderChangeEvent event) {
		if(event!=null&&event.orderStatusChanged){
			loadData(selectDate);
		}
	}

	/**
	 * 绑定监听器
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vID = v.getId();
			switch (vID) {
			case R.id.btnPreMonth:
				// Only moves the pager; the direction, calendar slide and reload all happen in
				// onPageSelected.
				mViewPager.setCurrentItem(mCurrentIndex - 1);
				break;
			case R.id.btnNextMonth:
				mViewPager.setCurrentItem(mCurrentIndex + 1);
				break;
			case R.id.comfirmBtn:
				if(currentItem!=null){
					// Dates are compared as parsed day timestamps, so only a strictly later day is
					// rejected here; updateConfirmBtn already keeps the button disabled for today.
					if(TimeUtils.parseTime(selectDate.getDateString(), TimeUtils.DATE_FORMAT_DATE)>TimeUtils.parseTime(new CustomDate().getDateString(), TimeUtils.DATE_FORMAT_DATE)){
						ToastUtil.makeShortToast(mContext, "不能确认完成未到时间的订单");
						return;
					}
					Common_Dialog_Submit dialog=new Common_Dialog_Submit(mContext, "是否确认完成当天所有订单？", new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							// Any other dialog button just closes without a request.
							if(v.getId()==R.id.dialog_submit){
								doHttpOrderFinishOrder();
							}
						}
					});
					dialog.show();
				}
				break;
			}

		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mContext.unregisterReceiver(mReceiver);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Requests a whole month (date's year-month); the callback only refreshes the view when the
	 * response is present and ret is 1.
	 */
	private void loadData(final CustomDate date){
		
		YktHttp.orderGetServiceTypeOrder(app.getUserID(), date.getYearMonth()).doHttp(ServiceTypeOrderResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int status) {
				result=(ServiceTypeOrderResult) resultObject;
				if(result!=null&&result.ret==1){
					reflashView(date);
				}
			}
		});
	}
	
	/**
	 * The view is picked from the pager's current position rather than from date, and the day list
	 * is filtered by that view's shown date. Unlike clickDate, rows are kept here whatever their
	 * counts.
	 */
	private void reflashView(CustomDate date){
		setWorkCountTv(result.doneNum, result.unDoneNum);
		mShowViews = adapter.getAllItems();
		currentItem = mShowViews[mViewPager.getCurrentItem()
				% mShowViews.length];
		AllOrderData.clear();
		AllOrderData.addAll(result.orderServictTypeList);
		// Hands the month's rows to the visible calendar so its cells can show per-day data for
		// date's month.
		currentItem.setItemDatas(AllOrderData,date);
		String selectDay=currentItem.getShowDate().getDateString();
		selectDayOrderData.clear();
		for(ServiceTypeOrderListItemBean item:AllOrderData){
			if(selectDay.equals(item.dateTime)){
				selectDayOrderData.add(item);
			}
		}
		mAdapter.notifyDataSetChanged();
		updateConfirmBtn();
		currentItem.update(selectDate);
	}
	
	/**
	 * Builds the monthly summary label with both numbers in text_focus color, e.g. okNum 3 and
	 * preNum 2 give "本月统计：已完成3项   待完成2项".
	 */
	private void setWorkCountTv(int okNum,int preNum){
		SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
		spannableStringBuilder.append("本月统计：已完成");
		SpannableString numSpannableString=new SpannableString(okNum+"项   ");
		SpanStringUtil.setForecolor(numSpannableString, mContext.getResources().getColor(R.color.text_focus));
		spannableStringBuilder.append(numSpannableString);
		spannableStringBuilder.append("待完成");
		SpannableString tipsSpannableString=new SpannableString(preNum+"项");
		SpanStringUtil.setForecolor(tipsSpannableString, mContext.getResources().getColor(R.color.text_focus));
		spannableStringBuilder.append(tipsSpannableString);
		workCountTv.setText(spannableStringBuilder);
	}

	private void setViewPager() {
		mViewPager.setAdapter(adapter);
		// The listener is attached after this call, so the initial page set here does not run
		// onPageSelected; the first load comes from onCreateView instead.
		mViewPager.setCurrentItem(SHOW_BASE_DATA);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				measureDirection(position);
				updateCalendarView(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void clickDate(CustomDate date) {
		selectDate=date;
		String selectDay=date.getDateString();
		selectDayOrderData.clear();
		for(ServiceTypeOrderListItemBean item:AllOrderData){
			if(selectDay.equals(item.dateTime)){
				// Days whose rows have no pending and no done orders are left out, so an empty day
				// shows an empty list.
				if(item.orderNum+item.doneOrderNum>0){
					selectDayOrderData.add(item);
				}
			}
		}
		updateConfirmBtn();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The button is enabled only when the day has rows, the day is strictly before the current
	 * day, and at least one row still has pending orders. Example: selecting the 9th on the 10th
	 * with a row whose orderNum is 2 enables it, while selecting the 10th disables it.
	 */
	private void updateConfirmBtn(){
		if(selectDayOrderData.size()==0){
			comfirmBtn.setEnabled(false);
		}else if(TimeUtils.parseTime(selectDate.getDateString(), TimeUtils.DATE_FORMAT_DATE)<TimeUtils.parseTime(
				new CustomDate().getDateString(), TimeUtils.DATE_FORMAT_DATE)){
			for(ServiceTypeOrderListItemBean item:selectDayOrderData){
				if(item.orderNum>0){
					comfirmBtn.setEnabled(true);
					return;
				}
			}
			comfirmBtn.setEnabled(false);
		}else{
			comfirmBtn.setEnabled(false);
		}
	}

	@Override
	public void changeDate(CustomDate date) {
		monthText.setText(date.getYearMonth());
	}

	/**
	 * 计算方向
	 */
	private void measureDirection(int position) {

		// An unchanged position leaves mDirection as it is, and mCurrentIndex is updated in every
		// case.
		if (position > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (position < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = position;
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (AppUtil.getMessageBroadCastString("TYPE_ORDER")
					.equals(intent.getAction())) {
				MessageItemBean message = BaseUtil.serializableGet(intent,
						MessageItemBean.class);
				// Broadcasts without a MessageItemBean extra are ignored.
				if (message != null) {
					loadData(selectDate);
				}
			}
		}
	};

	/**
	 * 更新日历视图
	 */
	private void updateCalendarView(int position) {
		mShowViews = adapter.getAllItems();
		currentItem = mShowViews[position % mShowViews.length];
		// The recycled view still shows an older month, so it is slid one month in the swipe
		// direction before its date is used.
		if (mDirection == SildeDirection.RIGHT) {
			currentItem.rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {
			currentItem.leftSlide();
		}
		loadData(currentItem.getShowDate());
		// Selects the new month's date right away against the previous AllOrderData; the list and
		// button are corrected when loadData's callback runs reflashView.
		clickDate(currentItem.getShowDate());
		mDirection = SildeDirection.NO_SILDE;
	}

	/**
	 * On success, local state is updated instead of reloaded. Each row's pending count on the date
	 * moves to its done count, and the monthly totals shift by the orders moved.
	 */
	private void doHttpOrderFinishOrder() {
		showLoading();
		YktHttp.orderFinishOrder(app.getUserID(), selectDate.getDateString()).doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int status) {
				// The loading indicator is dismissed before the result is checked, so it closes on
				// both success and failure.
				dismissLoading();
				CommonResult finishResult=(CommonResult)resultObject;
				if(finishResult!=null&&finishResult.ret==1){
					ToastUtil.makeShortToast(mContext, "确认完成");
					int moved=0;
					for(ServiceTypeOrderListItemBean item:AllOrderData){
						if(selectDate.getDateString().equals(item.dateTime)){
							moved+=item.orderNum;
							item.doneOrderNum+=item.orderNum;
							item.orderNum=0;
						}
					}
					for(ServiceTypeOrderListItemBean item:selectDayOrderData){
						item.orderNum=0;
					}
					// Example: doneNum 5, unDoneNum 3 and 2 orders moved give 7 and 1; the clamp
					// keeps unDoneNum from going below 0.
					result.doneNum+=moved;
					result.unDoneNum-=moved;
					if(result.unDoneNum<0){
						result.unDoneNum=0;
					}
					setWorkCountTv(result.doneNum,result.unDoneNum);
					updateConfirmBtn();
					mAdapter.notifyDataSetChanged();
					// Redraws the calendar cells so the day's counts reflect the finished orders.
					currentItem.update(selectDate);
				}else{
					ToastUtil.makeShortToast(mContext, "一键确认失败");
				}
			}
		});
	}

}
