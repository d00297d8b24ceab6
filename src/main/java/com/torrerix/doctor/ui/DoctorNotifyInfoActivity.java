/*
 * Shows a doctor notice in a WebView. onCreate reads the notice id from the intent and calls
 * loadData; a response with a non-null result makes the WebView visible and passes title, source,
 * creation time and content to replaceAndLoadHtml, while any other response hides it.
 * replaceAndLoadHtml fills the placeholders of an HTML template asset and loads the page.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.message.DoctorNotifyInfoResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

@InjectLayer(R.layout.common_webview)
public class DoctorNotifyInfoActivity extends BaseAppActivity implements MenuTopListener {
	public static final String DOCTOR_NOTIFY_INFO_ID_KEY = "DOCTOR_NOTIFY_INFO_ID_KEY";
	@InjectView(id = R.id.common_webview)
	WebView common_webview;

	private final ConfigApplication app = ConfigApplication.getApplication();

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("医生通知");
		id = this.getIntent().getStringExtra(DOCTOR_NOTIFY_INFO_ID_KEY);
		loadData();
	}

	private void loadData() {
		YktHttp.signDoctorgetDoctorNotifyInfo(app.getUserID(), id).doHttp(
				DoctorNotifyInfoResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int httpCode) {
						DoctorNotifyInfoResult result = (DoctorNotifyInfoResult) resultObject;
						if (result != null && result.getResult() != null) {
							common_webview.setVisibility(View.VISIBLE);
							// createTime is parsed as a long and passed on as publishDate for the
							// time text.
							replaceAndLoadHtml(result.getResult().getTitle(),
									result.getResult().getNotifySource(),
									Long.parseLong(result.getResult().getCreateTime()),
									result.getResult().getContent());
						} else {
							common_webview.setVisibility(View.GONE);
						}
					}
				});
	}

	private void replaceAndLoadHtml(String title, String originate, long publishDate, String content) {
		// Stays empty if reading the asset fails, so the WebView then loads an empty page.
		String data = "";
		try {
			InputStream is = this.getAssets().open("content_template_temp.html");
			ByteArrayBuffer baf = new ByteArrayBuffer(500);
			int oneByte;
			// Reads the asset one byte at a time until -1, appending to a buffer that starts at
			// 500 bytes and grows as needed.
			while (true) {
				oneByte = is.read();
				if (oneByte != -1) {
					baf.append(oneByte);
				}else {
					break;
				}
			}
			is.close();
			// Decoding happens only after all bytes are read, so multi-byte UTF-8 characters are
			// never split.
			data = EncodingUtils.getString(baf.toByteArray(), "utf-8");
			// Null or empty values become "" because String.replace throws NullPointerException on
			// a null replacement.
			data = data.replace("{Title}", TextUtils.isEmpty(title)?"":title);
			data = data.replace("{PublishDate}", AppUtil.getSubTimeFromCurrent(publishDate));
			data = data.replace("{Originate}", TextUtils.isEmpty(originate)?"":originate);
			data = data.replace("{Content}", TextUtils.isEmpty(content)?"":content);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The page is loaded with an empty base URL, as UTF-8 HTML.
		common_webview.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
	}

	@Override
	public void onMenuTopClick(View view, int id) {
		if (id == R.id.menutop_left) {
			finish();
		}
	}
}
