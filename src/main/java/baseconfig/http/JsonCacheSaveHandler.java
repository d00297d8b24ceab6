package baseconfig.http;

/** Keeps a request's successful answer in StringDiskLruCache */
public class JsonCacheSaveHandler {
	public void saveCache(String key, String body) {
		StringDiskLruCache.put(key, body);
	}
}
