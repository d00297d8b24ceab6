package baseconfig.http;

/** Keeps a request's successful answer in StringDidkLruCache */
public class JsonCacheSaveHandler {
	public void saveCache(String key, String body) {
		StringDidkLruCache.put(key, body);
	}
}
