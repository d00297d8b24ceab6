/*
 * Narrows each JsonOKHttp setter's return type to JsonAsyncHttp so chained calls keep this type;
 * each override only delegates to the parent and returns this.
 */
package base.library.baseioc.https.asynchttp;

import base.library.baseioc.https.okhttp.JsonOKHttp;
import baseconfig.http.JsonCacheGetHandler;
import baseconfig.http.JsonCacheSaveHandler;

import java.util.HashMap;

/** The same JSON request as JsonOKHttp (same stack); only the setters return this type */
public class JsonAsyncHttp extends JsonOKHttp {
	@Override
	public JsonAsyncHttp setUrl(String url) {
		// The parent's return value is ignored; returning this keeps the subclass type through a
		// chain such as setUrl(...).setDebug().
		super.setUrl(url);
		return this;
	}

	@Override
	public JsonAsyncHttp setRequestParams(HashMap<String, String> params) {
		super.setRequestParams(params);
		return this;
	}

	@Override
	public JsonAsyncHttp setDebug() {
		super.setDebug();
		return this;
	}

	@Override
	public JsonAsyncHttp setCacheGetListener(JsonCacheGetHandler listener) {
		super.setCacheGetListener(listener);
		return this;
	}

	@Override
	public JsonAsyncHttp setCacheSaveListener(JsonCacheSaveHandler listener) {
		super.setCacheSaveListener(listener);
		return this;
	}
}
