/*
 * Lets a doctor edit one weekday of a work plan: a WorkPlanDayModle read from the fragment's
 * bundle is shown and changed in place. The morning, afternoon, evening and door flags are 0/1
 * ints toggled by taps, and the door flag also shows or hides the extra-charge panel. The daily
 * order limit and the price are edited through lazily built dialogs. A service list is selected
 * through the adapter, which rebuilds provideService on each tap. onCreateView reads the model and
 * binds the views before getAllServiceItem fetches the service catalogue, and a successful reply
 * replaces the list contents.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.activity.BaseFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.DisplayUtil;
import base.view.dialog.BaseDialogClickListener;

import baseconfig.http.JsonCacheGetHandler;
import baseconfig.http.JsonCacheSaveHandler;

import com.torrerix.YktHttp;
import com.torrerix.common.service.GetAllServiceResult;
import com.torrerix.common.service.ServiceItemBean;
import com.torrerix.common.service.WorkPlanDayModle;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.YewuConfigServiceListAdapter;
import com.torrerix.doctor.dialog.ServiceItemEditDialog;

import config.http.JsonHttpHandler;

import java.util.ArrayList;

public class YewuConfigPlanDayFragment extends BaseFragment {
	/**
	 * Used only to get the user ID for the service catalogue request.
	 */
	private final ConfigApplication app = ConfigApplication.getApplication();
	/**
	 * Shared with the adapter, so it must be changed in place and followed by
	 * notifyDataSetChanged. Row clicks index it by position.
	 */
	private final ArrayList<ServiceItemBean> listDatas = new ArrayList<ServiceItemBean>();
	@InjectAll
	Views views;
	/**
	 * The day being edited. Every tap and dialog submit writes into this object.
	 */
	private WorkPlanDayModle mDayModle;
	private YewuConfigServiceListAdapter myDynamicAdapter;
	/**
	 * The three dialogs are built on first use and then reused.
	 */
	ServiceItemEditDialog limitDialog;
	ServiceItemEditDialog timesDialog;
	ServiceItemEditDialog priceDialog;

	class Views {
		@InjectView(id = R.id.YewuConfig_text_morning)
		TextView text_morning;// 上午
		@InjectView(id = R.id.YewuConfig_text_afternoon)
		TextView text_afternoon;// 下午
		@InjectView(id = R.id.YewuConfig_text_evening)
		TextView text_evening;// 晚上
		@InjectView(id = R.id.YewuConfig_image_isdoor)
		ImageView image_isdoor;// 门诊
		@InjectView(id = R.id.dynamic_listView)
		ListView dynamic_listView;

		@InjectView(id = R.id.indoorView)
		LinearLayout indoorView;// 额外收费
		@InjectView(id = R.id.exPriceView)
		LinearLayout exPriceView;// 额外收费
		@InjectView(id = R.id.exPrice)
		TextView exPrice;// 额外收费
		@InjectView(id = R.id.dayTimesView)
		LinearLayout dayTimesView;// 每日限制
		@InjectView(id = R.id.dayTimes)
		TextView dayTimes;// 每日限制
		@InjectView(id = R.id.timesLimitView)
		LinearLayout timesLimitView;//次数限制
		@InjectView(id = R.id.timesLimit)
		TextView timesLimit;//次数限制
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.yewuconfigplanday_frg, null);
		BaseUtil.initInjectAll(this, mView);
		// May be null when the bundle holds no day. initView then skips the binding block, but the
		// click listeners still read this field.
		mDayModle =BaseUtil.serializableGet(mBundle, WorkPlanDayModle.class);
		initView();
		getAllServiceItem();
		return mView;
	}

	private void initView() {
		// Rows are sized to the screen width minus 24dp of margin, converted to pixels.
		int disPlayWidth = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dipTopx(mContext, 24);
		myDynamicAdapter = new YewuConfigServiceListAdapter(mContext, disPlayWidth, listDatas, listOnClickListener);
		views.dynamic_listView.setAdapter(myDynamicAdapter);
		if (mDayModle != null) {
			setViewStatus(mDayModle.morning, views.text_morning);
			setViewStatus(mDayModle.afternoon, views.text_afternoon);
			setViewStatus(mDayModle.night, views.text_evening);
			setViewStatus(mDayModle.isDoor, views.image_isdoor);
			// The price text is filled only when the door flag is 1. Otherwise the whole panel is
			// hidden.
			if(mDayModle.isDoor==1){
				views.indoorView.setVisibility(View.VISIBLE);
				views.exPrice.setText(""+mDayModle.price);
			}else{
				views.indoorView.setVisibility(View.GONE);
			}
			views.dayTimes.setText(""+mDayModle.receiveOrderNum);
			// Restores the adapter's selection from the stored service string, before the
			// catalogue arrives.
			myDynamicAdapter.setSelectValues(mDayModle.provideService);
		}

		views.text_morning.setOnClickListener(myOnClickListener);
		views.text_afternoon.setOnClickListener(myOnClickListener);
		views.text_evening.setOnClickListener(myOnClickListener);
		views.image_isdoor.setOnClickListener(myOnClickListener);
		views.dayTimesView.setOnClickListener(myOnClickListener);
		views.exPrice.setOnClickListener(myOnClickListener);
		views.exPriceView.setOnClickListener(myOnClickListener);
		views.timesLimit.setOnClickListener(myOnClickListener);
		views.timesLimitView.setOnClickListener(myOnClickListener);
	}

	/** 设置状态 */
	private void setViewStatus(int statusValue, View v) {
		// Any value other than 1, including 2 or -1, shows as not selected.
		if (statusValue == 1) {
			v.setSelected(true);
		} else {
			v.setSelected(false);
		}
	}

	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.YewuConfig_text_morning) {
				// (x + 1) % 2 flips 0 to 1 and 1 to 0. A stray 2 gives 3 % 2 = 1.
				mDayModle.morning = (mDayModle.morning + 1) % 2;
				setViewStatus(mDayModle.morning, views.text_morning);
			} else if (id == R.id.YewuConfig_text_afternoon) {
				mDayModle.afternoon = (mDayModle.afternoon + 1) % 2;
				setViewStatus(mDayModle.afternoon, views.text_afternoon);
			} else if (id == R.id.YewuConfig_text_evening) {
				mDayModle.night = (mDayModle.night + 1) % 2;
				setViewStatus(mDayModle.night, views.text_evening);
			} else if (id == R.id.YewuConfig_image_isdoor) {
				mDayModle.isDoor = (mDayModle.isDoor + 1) % 2;
				setViewStatus(mDayModle.isDoor, views.image_isdoor);
				// Same visibility rule as initView, so the panel follows each toggle.
				if (mDayModle.isDoor == 1) {
					views.indoorView.setVisibility(View.VISIBLE);
				} else {
					views.indoorView.setVisibility(View.GONE);
				}
			}else if (id == R.id.dayTimesView) {
				if (limitDialog == null) {
					limitDialog = new ServiceItemEditDialog(mContext, "接诊量限制", "次", new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							if (v.getId() == R.id.dialog_submit) {
								// The label shows the raw text, while the model gets 0 for an
								// empty field.
								views.dayTimes.setText(limitDialog.getEditTextContent());
								if (TextUtils.isEmpty(limitDialog.getEditTextContent())) {
									mDayModle.receiveOrderNum = 0;
								} else {
									mDayModle.receiveOrderNum = Integer.parseInt(limitDialog.getEditTextContent());
								}
							}
						}
					});
					// The limit is a whole number, read with parseInt, so the field takes digits only.
					((EditText) limitDialog.findViewById(R.id.dialogEditView)).setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				// Refilled from the model on every show, so a reused dialog shows the stored value
				// and not the last typed text.
				limitDialog.setEditTextContent(""+mDayModle.receiveOrderNum);
				limitDialog.show();
			}else if (id == R.id.exPriceView
					|| id == R.id.exPrice) {
				if (priceDialog == null) {
					priceDialog = new ServiceItemEditDialog(mContext, "额外收费", "元", new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							if (v.getId() == R.id.dialog_submit) {
								views.exPrice.setText(priceDialog.getEditTextContent());
								if (TextUtils.isEmpty(priceDialog.getEditTextContent())) {
									// An empty field stores 0.0.
									mDayModle.price = 0D;
								} else {
									mDayModle.price = Double.parseDouble(priceDialog.getEditTextContent());
								}
							}
						}
					});
				}
				// String concatenation of a double gives text such as "0.0", so the dialog opens
				// with a decimal point.
				priceDialog.setEditTextContent(""+mDayModle.price);
				priceDialog.show();
			}else if(id==R.id.timesLimitView||id==R.id.timesLimit){
				if (timesDialog == null) {
					timesDialog = new ServiceItemEditDialog(mContext, "上门次数", "次", new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							if (v.getId() == R.id.dialog_submit) {
								views.timesLimit.setText(timesDialog.getEditTextContent());
							}
						}
					});
				}
				timesDialog.show();
			}
		}
	};
	
	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.lv_text_title) {
				// The view's tag is read as the row's Integer position in listDatas.
				int position = (Integer) v.getTag();
				ServiceItemBean serviceBean = listDatas.get(position);
				// contains and remove depend on ServiceItemBean equality, so a second tap on the
				// same item removes it.
				if (myDynamicAdapter.listSelectDatas.contains(serviceBean)) {
					myDynamicAdapter.listSelectDatas.remove(serviceBean);
					v.setSelected(false);
				} else {
					myDynamicAdapter.listSelectDatas.add(serviceBean);
					v.setSelected(true);
				}
				// Rebuilt after every toggle, so the model always matches the adapter's current
				// selection.
				mDayModle.provideService=myDynamicAdapter.getSelectValueString();
			}
		}
	};

	private void getAllServiceItem() {
		// A cached reply is accepted for 1000 * 60 * 60 ms = 3,600,000 ms, which is one hour.
		YktHttp.serviceGetAllService(app.getUserID())
				.setCacheGetListener(new JsonCacheGetHandler(1000 * 60 * 60))
				.setCacheSaveListener(new JsonCacheSaveHandler())
				.doHttp(GetAllServiceResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						GetAllServiceResult result = null;
						if (resultObject != null) {
							result = (GetAllServiceResult) resultObject;
							// On a null reply, a ret other than 1 or a null list, the current list
							// and view stay unchanged.
							if (result.ret == 1 && result.allServiceList != null) {
								// A successful reply is also stored through AppStoreDBProperty
								// with a null key.
								AppStoreDBProperty.getInstance(mContext).saveBean(null, result);
								// Clearing first makes the reply replace the list rather than
								// append to it.
								listDatas.clear();
								listDatas.addAll(result.allServiceList);
								myDynamicAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}
}
