/*
 * Keeps beans in a private SharedPreferences file through one instance per application context;
 * getBean, saveBean and delBean all build their key through storeKey and store beans as fastjson
 * text.
 */
package base.library.baseioc.iocutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Beans kept on the device as fastjson text in SharedPreferences, under
 * (key, or the bean's class name) + (id, or "").
 */
public class AppStoreDBProperty {
	private static AppStoreDBProperty instance;
	private final Context appContext;
	private final SharedPreferences sp;

	private AppStoreDBProperty(Context context) {
		appContext = context.getApplicationContext();
		sp = appContext.getSharedPreferences("AppStoreDBProperty", Context.MODE_PRIVATE);
	}

	public static synchronized AppStoreDBProperty getInstance(Context context) {
		// Asked with a context from another application context, a new instance replaces the old
		// one.
		if (instance == null || instance.appContext != context.getApplicationContext()) instance = new AppStoreDBProperty(context);
		return instance;
	}

	private static String storeKey(String key, String id, Class<?> cls) {
		// E.g. key null, id "7" and class a.User give "a.User7"; a bean saved with a null key can
		// only be found again with the same class.
		return (key == null ? cls.getName() : key) + (id == null ? "" : id);
	}

	public <T> T getBean(String key, String id, Class<T> cls) {
		String text = sp.getString(storeKey(key, id, cls), null);
		if (text == null) return null;
		try {
			return JSON.parseObject(text, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public <T> T getBean(String key, Class<T> cls) {
		return getBean(key, null, cls);
	}

	public void saveBean(String key, String id, Object bean) {
		if (bean != null) sp.edit().putString(storeKey(key, id, bean.getClass()), JSON.toJSONString(bean)).commit();
	}

	public void saveBean(String key, Object bean) {
		saveBean(key, null, bean);
	}

	public void delBean(String key, String id, Class<?> cls) {
		sp.edit().remove(storeKey(key, id, cls)).commit();
	}

	public void delBean(String key, Class<?> cls) {
		delBean(key, null, cls);
	}
}
