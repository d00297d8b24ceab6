/*
 * Keeps strings on disk, each entry holding two values: the store time in milliseconds as text,
 * then the body. initialize must run first, which CommonApplication does in onCreate; until it
 * succeeds, get returns null and put does nothing. Keys pass through EncryptUtils.EncodingMD5
 * before reaching DiskLruCache, and every method is synchronized on the class because the static
 * cache is shared.
 */
package baseconfig.http;

import android.content.Context;

import base.library.basetools.EncryptUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;

/** Strings kept on disk (app cache dir) with the time they were stored */
public class StringDiskLruCache {
	private static DiskLruCache cache;
	private static File cacheDir;

	public static synchronized void initialize(Context context) {
		File dir = new File(context.getCacheDir(), "json");
		// A repeated call for the same directory keeps the cache that is already open.
		if (cache != null && dir.equals(cacheDir)) return;
		try {
			cacheDir = dir;
			// App version 1, two values per entry, at most 10 * 1024 * 1024 = 10,485,760 bytes on
			// disk.
			cache = DiskLruCache.open(dir, 1, 2, 10 * 1024 * 1024);
		} catch (Exception e) {
			// A failed open leaves cache null, which turns get and put into no-ops.
			cache = null;
		}
	}

	/** The value stored under key, if it is at most maxAgeMs old; else null */
	public static synchronized String get(String key, long maxAgeMs) {
		if (cache == null || key == null) return null;
		try {
			DiskLruCache.Snapshot snapshot = cache.get(EncryptUtils.EncodingMD5(key));
			if (snapshot == null) return null;
			try {
				long time = Long.parseLong(snapshot.getString(0));
				// Example: stored at 1000, now 61000, maxAgeMs 60000 gives an age of 60000, which
				// is within the limit, so the body is returned; a time string that fails to parse
				// throws and yields null.
				return System.currentTimeMillis() - time <= maxAgeMs ? snapshot.getString(1) : null;
			} finally {
				snapshot.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static synchronized void put(String key, String value) {
		if (cache == null || key == null || value == null) return;
		try {
			DiskLruCache.Editor editor = cache.edit(EncryptUtils.EncodingMD5(key));
			// DiskLruCache returns no editor while another edit of the same entry is open, and the
			// value is then dropped.
			if (editor == null) return;
			editor.set(0, String.valueOf(System.currentTimeMillis()));
			editor.set(1, value);
			editor.commit();
			// Flushing after the commit writes the cache journal to disk.
			cache.flush();
		} catch (Exception e) {
		}
	}
}
