/*
 * Opens a WebUrlInfo address in a WebView and answers the page's JSBridge.callHandler calls with
 * the subclass's JSWebCallBack result. Setup is split: the layout is set during onCreate, but the
 * WebView is looked up in onPostCreate, after a subclass's own onCreate has had the chance to set
 * its layout.
 */
package com.torrerix.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;

import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.library.R;

import config.ui.BaseAppActivity;

/**
 * 网页(WebUrlInfo的标题和地址)，页面通过 window.JSBridge.callHandler(handlerName, dataJson) 调用 JSWebCallBack。
 * isLoadUserLayout() 为true时子类在onCreate中自己设置布局(其中WebView的id为common_webview)
 */
public abstract class Common_WebJSActivity extends BaseAppActivity implements MenuTopListener {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isLoadUserLayout()) {
			setInitContentView(R.layout.common_webview);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.common_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JSBridge(), "JSBridge");
		WebUrlInfo info = BaseUtil.serializableGet(mBundle, WebUrlInfo.class);
		if (info != null) {
			mymenutop.setCenterText(info.title);
			loadUrl(info.url);
		}
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	public abstract boolean isLoadUserLayout();

	/** 页面的调用，在主线程执行，返回值交给页面 */
	public abstract String JSWebCallBack(String handlerName, Object data);

	class JSBridge {
		@JavascriptInterface
		public String callHandler(final String handlerName, final String data) {
			// JavascriptInterface methods are called on a WebView background thread. The call is
			// therefore wrapped in a task and run on the main thread, while this thread waits in
			// get() for its return value.
			FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
				@Override
				public String call() {
					return JSWebCallBack(handlerName, data);
				}
			});
			runOnUiThread(task);
			try {
				return task.get();
			} catch (Exception e) {
				// Any exception, including one thrown by JSWebCallBack, makes the page receive
				// "fail".
				return "fail";
			}
		}
	}
}
