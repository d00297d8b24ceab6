/*
 * Runs uploadFile on a new background thread per call and posts its UpYunResult to the listener on
 * the main thread; UpYunListTool calls uploadFile directly from its own thread. isTrueUpYun is set
 * true only after the address, the thumbnail and, for images, the size are filled in.
 */
package config.upyuntools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import base.library.baseioc.https.okhttp.JsonOKHttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerix.PublicKeys;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传: POST {API_BASEURL}upload?name=<file name> with the file's bytes, on a background
 * thread; the answer {"ret":1,"url":...} reaches the listener on the main thread.
 */
public class UpYunTool {
	private final String path;
	private final UpyunFileListener listener;
	private boolean isUpThumb = true;

	public UpYunTool(Context context, String path, UpyunFileListener listener) {
		this.path = path;
		this.listener = listener;
	}

	/** Whether the answer gives a thumbnail address (the server keeps one copy, which serves as its thumbnail) */
	public UpYunTool setIsUpThumb(boolean isUpThumb) {
		// The background thread reads this when it runs, so set it before doUpyunImage or
		// doUpyunSound.
		this.isUpThumb = isUpThumb;
		return this;
	}

	public void doUpyunImage() {
		upload(true);
	}

	public void doUpyunSound() {
		upload(false);
	}

	private void upload(final boolean isImage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final UpYunResult result = uploadFile(path, isImage, isUpThumb);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onUpyunFileBack(result);
					}
				});
			}
		}).start();
	}

	/** Uploads one file, on the calling thread */
	static UpYunResult uploadFile(String path, boolean isImage, boolean isUpThumb) {
		UpYunResult result = new UpYunResult();
		try {
			File file = new File(path);
			// A missing path or a directory returns a failed result with every address null.
			if (!file.isFile()) return result;
			// The file name is URL-encoded, so "a b.jpg" is sent as name=a+b.jpg.
			String url = PublicKeys.API_BASEURL + "upload?name=" + URLEncoder.encode(file.getName(), "UTF-8");
			RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
			// execute blocks until the answer arrives, which is why this runs off the main thread.
			Response response = JsonOKHttp.CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute();
			try {
				if (!response.isSuccessful()) return result;
				JSONObject json = JSON.parseObject(response.body().string());
				if (json.getIntValue("ret") != 1 || json.getString("url") == null) return result;
				result.fileUrl = json.getString("url");
			} finally {
				// The response is closed on every way out of the block, including the early
				// failure returns.
				response.close();
			}
			if (isUpThumb) result.thumbUrl = result.fileUrl;
			if (isImage) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the dimensions are read, not the pixels: a 1080x1920 picture gives picTip
				// "1080,1920", and a file BitmapFactory cannot decode gives "-1,-1".
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				result.picTip = options.outWidth + "," + options.outHeight;
			}
			result.isTrueUpYun = true;
		} catch (Exception e) {
			result.isTrueUpYun = false;
		}
		return result;
	}
}
