/*
 * Uploads each copied path in order on one new background thread through UpYunTool.uploadFile,
 * then posts one answer holding every result to the main thread.
 */
package config.upyuntools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Uploads several pictures one after another (as UpYunTool), then answers once on the main thread */
public class UpYunListTool {
	private final List<String> paths;
	private final UpyunImageListListener listener;

	public UpYunListTool(Context context, List<String> paths, UpyunImageListListener listener) {
		// The list is copied, so changes to the caller's list after construction do not change
		// what is uploaded.
		this.paths = new ArrayList<String>(paths);
		this.listener = listener;
	}

	public void doUpyunImage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<UpYunResult> results = new ArrayList<UpYunResult>();
				boolean allUp = true;
				for (String path : paths) {
					UpYunResult result = UpYunTool.uploadFile(path, true, true);
					// One failure does not stop the loop. With three paths where the second fails,
					// the answer is false with three results in path order; an empty list answers
					// true with no results.
					allUp &= result.isTrueUpYun;
					results.add(result);
				}
				final boolean isUpTrue = allUp;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onUpyunImageBack(isUpTrue, results);
					}
				});
			}
		}).start();
	}
}
