/*
 * Abstract Application base: onCreate stores the instance for static access and opens
 * StringDiskLruCache, so the JSON cache handlers work after start-up. Subclasses supply login
 * state and user details. Beans are read, saved and deleted through AppStoreDBProperty, always
 * with a null second argument.
 */
package com.torrerix;

import android.app.Application;
import android.content.Context;

import base.library.baseioc.iocutil.AppStoreDBProperty;
import baseconfig.http.StringDiskLruCache;

/**
 * 应用基类：登录状态由子类给出，本地保存的对象经AppStoreDBProperty存取
 */
public abstract class CommonApplication extends Application {

	private static CommonApplication instance;

	public static CommonApplication getCommonApplication() {
		// Null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Opens the JSON disk cache under the app cache directory when the app starts.
		StringDiskLruCache.initialize(this);
	}

	public abstract boolean isUserLogin();

	public abstract boolean isUserLogin(Context mContext);

	public abstract int getUserType();

	public abstract String getUserID();

	public abstract String getUserName();

	public abstract String getAreaId();

	public abstract void logoffUser();

	public abstract void doHttpFilterAction();

	public abstract String getUserHeadUrl();

	public <T> T getBean(String key, Class<T> cls) {
		// Reads the bean stored under key as an instance of cls.
		return AppStoreDBProperty.getInstance(this).getBean(key, null, cls);
	}

	public void setBean(String key, Object bean) {
		AppStoreDBProperty.getInstance(this).saveBean(key, null, bean);
	}

	public void delBean(String key, Class<?> cls) {
		AppStoreDBProperty.getInstance(this).delBean(key, null, cls);
	}
}
