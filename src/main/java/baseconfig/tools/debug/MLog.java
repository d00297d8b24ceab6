/*
 * Logs any object at info level under the tag MLog; null prints as "null".
 */
package baseconfig.tools.debug;

import android.util.Log;

/** 调试日志 */
public class MLog {
	public static void i(Object msg) {
		Log.i("MLog", String.valueOf(msg));
	}
}
