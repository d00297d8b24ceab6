package base.library.basetools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** 文件工具 */
public class FileUtils {
	/** path under the external storage; "" when there is none */
	public static String getPathExternalStorage(String path) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
		return new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath();
	}

	/** The file at path under the app's files dir, its parent dirs made */
	public static File createFileInContext(Context context, String path) {
		File file = new File(context.getFilesDir(), path);
		file.getParentFile().mkdirs();
		return file;
	}
}
