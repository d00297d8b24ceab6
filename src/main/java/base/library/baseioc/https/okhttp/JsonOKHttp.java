package base.library.baseioc.https.okhttp;

import android.os.Handler;
import android.os.Looper;

import base.library.baseioc.https.config.JsonHttpListener;
import baseconfig.http.JsonCacheGetHandler;
import baseconfig.http.JsonCacheSaveHandler;
import baseconfig.tools.debug.MLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * JSON 请求: POSTs the params form-encoded (UTF-8) on a background thread, then hands the answer
 * to the listener on the main thread, parsed with fastjson into the result class.
 */
public class JsonOKHttp {
	/** One client for the app's requests, uploads and downloads */
	public static final OkHttpClient CLIENT = new OkHttpClient();
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected String url;
	protected HashMap<String, String> params = new HashMap<String, String>();
	protected boolean isDebug;
	protected JsonCacheGetHandler cacheGetListener;
	protected JsonCacheSaveHandler cacheSaveListener;

	public JsonOKHttp setUrl(String url) {
		this.url = url;
		return this;
	}

	public JsonOKHttp setRequestParams(HashMap<String, String> params) {
		if (params != null) this.params = params;
		return this;
	}

	public JsonOKHttp setDebug() {
		this.isDebug = true;
		return this;
	}

	/** Answer from the cache while its copy is younger than the handler's max age */
	public JsonOKHttp setCacheGetListener(JsonCacheGetHandler listener) {
		this.cacheGetListener = listener;
		return this;
	}

	/** Keep each successful answer in the cache */
	public JsonOKHttp setCacheSaveListener(JsonCacheSaveHandler listener) {
		this.cacheSaveListener = listener;
		return this;
	}

	/** Cache key: the URL and the params, without the ones that change with every request */
	private String getCacheKey() {
		StringBuilder sb = new StringBuilder(url);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (!"sign".equals(e.getKey()) && !"timestamp".equals(e.getKey()))
				sb.append('&').append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public void doHttp(final Class<?> resultClass, final JsonHttpListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String body = cacheGetListener == null ? null : cacheGetListener.getCache(getCacheKey());
				boolean fromCache = body != null;
				int status = fromCache ? 200 : -1;
				if (!fromCache) {
					try {
						FormBody.Builder form = new FormBody.Builder();
						for (Map.Entry<String, String> e : params.entrySet())
							form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
						Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
						try {
							status = response.code();
							body = response.body().string();
						} finally {
							response.close();
						}
					} catch (Exception e) {
						status = -1;
						body = null;
					}
				}
				if (isDebug) MLog.i("http " + url + " " + params + " -> " + status + (fromCache ? " (cache) " : " ") + body);
				Object result = null;
				if (status >= 200 && status < 300 && body != null) {
					try {
						result = JSON.parseObject(body, resultClass);
					} catch (Exception e) {
						result = null;
					}
				}
				// only answers that succeeded (ret 1 where the answer has a ret) are kept
				if (!fromCache && result != null && cacheSaveListener != null) {
					try {
						JSONObject json = JSON.parseObject(body);
						if (!json.containsKey("ret") || json.getIntValue("ret") == 1)
							cacheSaveListener.saveCache(getCacheKey(), body);
					} catch (Exception e) {
					}
				}
				final Object resultFinal = result;
				final String bodyFinal = body;
				final int statusFinal = status;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (!listener.httpCallBackFilter(bodyFinal, statusFinal))
							listener.httpCallBack(resultFinal, bodyFinal, statusFinal);
					}
				});
			}
		});
	}
}
