package base.library.basetools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** 安装工具 */
public class PackageUtils {
	/** Opens the system installer for the apk at filePath; false if there is no such file */
	public static boolean installNormal(Context context, String filePath) {
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists() || !file.isFile() || file.length() <= 0) return false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
