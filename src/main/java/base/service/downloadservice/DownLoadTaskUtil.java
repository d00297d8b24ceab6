/*
 * Runs downloads one at a time on a single background thread. addDownLoadTaskCurrentQueue
 * registers a task under the key url + path, skips duplicates, and queues it. download streams the
 * response into path + ".tmp" and renames that file to path on success, and send broadcasts
 * progress, done or error events from the main thread. removeDownLoadTask drops the key and sets
 * isCancel, which the queued job checks before it starts and the copy loop checks after each read.
 * The shared TASKS map is guarded by synchronizing on it.
 */
package base.service.downloadservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import base.library.baseioc.https.okhttp.JsonOKHttp;
import base.library.baseioc.iocutil.BaseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载队列: downloads one task after another on a background thread, into path + ".tmp" and then
 * renamed to path, and tells progress (100), done (200) or failure (400) by broadcast.
 */
public class DownLoadTaskUtil {
	/**
	 * One thread means queued tasks run in the order they were added, never two at once.
	 */
	private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
	/** queued or running tasks by url + path */
	private static final HashMap<String, DownLoadValue> TASKS = new HashMap<String, DownLoadValue>();

	public static void addDownLoadTaskCurrentQueue(Context context, final DownLoadValue value) {
		// The application context is kept because the job may run after the caller's own context
		// has gone away.
		final Context appContext = context.getApplicationContext();
		synchronized (TASKS) {
			// A task with the same url and path that is already queued or running is not queued
			// again.
			if (TASKS.containsKey(value.url + value.path)) return;
			TASKS.put(value.url + value.path, value);
		}
		QUEUE.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!value.isCancel) download(appContext, value);
				} finally {
					synchronized (TASKS) {
						// The key is removed only if it still maps to this task, so a new task
						// queued under the same key after a cancel keeps its entry.
						if (TASKS.get(value.url + value.path) == value) TASKS.remove(value.url + value.path);
					}
				}
			}
		});
	}

	/** Stops the task with value's url and path; it sends no more events */
	public static void removeDownLoadTask(Context context, DownLoadValue value) {
		if (value == null) return;
		synchronized (TASKS) {
			DownLoadValue task = TASKS.remove(value.url + value.path);
			// The flag is set on the stored instance, so the job stops even if value is a
			// different object with the same url and path.
			if (task != null) task.isCancel = true;
		}
	}

	private static void download(Context context, DownLoadValue value) {
		File file = new File(value.path);
		File tmp = new File(value.path + ".tmp");
		try {
			Response response = JsonOKHttp.CLIENT.newCall(new Request.Builder().url(value.url).build()).execute();
			try {
				if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
				ResponseBody body = response.body();
				// OkHttp gives -1 when the length is unknown; progress is then reported as 0.
				long total = body.contentLength();
				if (file.getParentFile() != null) file.getParentFile().mkdirs();
				InputStream in = body.byteStream();
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[8192];
					long done = 0;
					int lastPercent = -1, n;
					while ((n = in.read(buffer)) != -1) {
						if (value.isCancel) break;
						out.write(buffer, 0, n);
						done += n;
						// Percent done, e.g. 4096 of 16384 bytes gives 25; an event goes out only
						// when this number changes, not on every buffer.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (value.isSendProgressEvent && percent != lastPercent) {
							lastPercent = percent;
							send(context, value, value.tagProgress, DownLoadEvent.STATUS_PROGRESS, total > 0 ? (double) done / total : 0);
						}
					}
				} finally {
					out.close();
				}
			} finally {
				response.close();
			}
			// A cancelled download leaves no file behind and sends no event.
			if (value.isCancel) {
				tmp.delete();
				return;
			}
			// Any existing file is removed first so it can't block the rename.
			file.delete();
			if (!tmp.renameTo(file)) throw new IOException("rename " + tmp);
			value.fileSuccess = file.getAbsolutePath();
			if (value.isSendDoneEvent) send(context, value, value.tagEnd, DownLoadEvent.STATUS_DONE, 1);
		} catch (Exception e) {
			tmp.delete();
			// Any failure, including a non-2xx status or a failed rename, deletes the partial
			// file; no error event is sent for a cancelled task.
			if (value.isSendDoneEvent && !value.isCancel) send(context, value, value.tagEnd, DownLoadEvent.STATUS_ERROR, 0);
		}
	}

	/** Broadcasts the event from the main thread */
	private static void send(final Context context, DownLoadValue value, String action, int status, double progress) {
		// A null action means the caller wants no broadcast of this kind.
		if (action == null) return;
		DownLoadEvent event = new DownLoadEvent();
		event.downloadStatus = status;
		event.valueProgress = progress;
		event.mDownLoadValue = value;
		final Intent intent = new Intent(action);
		BaseUtil.serializablePut(intent, event);
		// The Intent is built on the download thread, and only the sending is posted to the main
		// looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}
}
