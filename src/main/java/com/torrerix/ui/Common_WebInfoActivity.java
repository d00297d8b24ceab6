/*
 * Opens the title and address from the launch extras in a WebView with JavaScript on. With no
 * WebUrlInfo in the extras, the page stays blank and the title unset; the back button closes it.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;

import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.library.R;

import config.ui.BaseAppActivity;

/**
 * 网页：标题和地址来自WebUrlInfo
 */
public class Common_WebInfoActivity extends BaseAppActivity implements MenuTopListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.common_webview);
		WebUrlInfo info = BaseUtil.serializableGet(mBundle, WebUrlInfo.class);
		WebView webView = (WebView) findViewById(R.id.common_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView instead of passing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		if (info != null) {
			mymenutop.setCenterText(info.title);
			webView.loadUrl(info.url);
		}
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}
}
