package baseconfig.http;

/** Lets a request answer from StringDiskLruCache while the stored copy is at most maxAgeMs old */
public class JsonCacheGetHandler {
	public final long maxAgeMs;

	public JsonCacheGetHandler(long maxAgeMs) {
		this.maxAgeMs = maxAgeMs;
	}

	public String getCache(String key) {
		return StringDiskLruCache.get(key, maxAgeMs);
	}
}
