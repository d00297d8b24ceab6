/*
 * About screen showing the app name, the installed version name, and a QR code for the app
 * download page. The back button on the top menu closes it.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.basetools.TelePhoneUtil;
import base.view.menutopview.MenuTopListener;
import base.zxing.ZxingUtil;

import com.torrerix.doctor.R;

import config.ui.BaseAppActivity;

/**
 * 关于：应用名、版本和应用下载页的二维码
 */
public class AboutAppActivity extends BaseAppActivity implements MenuTopListener {

	/** 应用下载页 */
	private static final String DOWNLOAD_URL = "http://www.health-platform.example/soft/share2.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.about_app_activity_lay);
		mymenutop.setCenterText("关于");
		((TextView) findViewById(R.id.versionTV)).setText("版本 " + TelePhoneUtil.getPackageVersionName(mContext));
		ImageView qrcodeIv = (ImageView) findViewById(R.id.qrcodeIv);
		// If building the 360-pixel code throws, the image is hidden and the rest of the screen
		// still shows.
		try {
			qrcodeIv.setImageBitmap(ZxingUtil.createQRImage(DOWNLOAD_URL, 360));
		} catch (Exception e) {
			qrcodeIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		// Only the left top-menu button is handled; it closes the screen.
		if (vID == R.id.menutop_left) {
			finish();
		}
	}
}
