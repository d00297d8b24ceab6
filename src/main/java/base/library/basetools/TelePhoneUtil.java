/*
 * Reads device build details, a random install id kept in SharedPreferences, whether the app's
 * process is in the foreground, and the package version through PackageManager. Version lookups
 * fall back to 0 or "" when the package info can't be read.
 */
package base.library.basetools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.List;
import java.util.UUID;

/** 手机信息 */
public class TelePhoneUtil {

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidSystemModel() {
		return Build.MODEL;
	}

	/** This install's device id: made once at random, then kept */
	public static synchronized String getUtdid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("TelePhoneUtil", Context.MODE_PRIVATE);
		String utdid = sp.getString("utdid", null);
		if (utdid == null) {
			// The 32 hex digits of a random UUID, written with commit so later calls return the
			// same id; synchronized keeps two first calls from making two ids.
			utdid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("utdid", utdid).commit();
		}
		return utdid;
	}

	/** Whether no screen of the app is in the foreground */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// With no process list, or when no process carries the package name, the app counts as in
		// the background; otherwise only that process's importance decides.
		if (processes == null) return true;
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (context.getPackageName().equals(info.processName))
				return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		return true;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// A failed lookup gives null, which both version getters turn into their defaults.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getPackageVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getPackageVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
