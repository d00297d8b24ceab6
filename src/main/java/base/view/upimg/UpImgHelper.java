package base.view.upimg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Shared picture selection. TakeAndGetPictureDialog starts the camera (201) or the gallery (202);
 * onUpImgActivityResult turns the result into a local file path in selectedPaths (at most maxCount paths,
 * the oldest dropped). In crop mode the picture first goes through the system crop (203).
 * getImageCompressPath writes a JPEG copy no wider than the configured size.
 */
public class UpImgHelper {

	public static final int REQUEST_CROP = 203;
	private static UpImgHelper instance;

	public final ArrayList<String> selectedPaths = new ArrayList<String>();
	private Context mContext;
	private boolean isCrop;
	private int maxCount = 1, maxSize = 640;
	private String cameraPath, cropPath;

	public static synchronized UpImgHelper getInstance() {
		if (instance == null) instance = new UpImgHelper();
		return instance;
	}

	public static synchronized void closeInstance() {
		instance = null;
	}

	/** One picture, cropped (if crop) to a size x size square. Clears the selection. */
	public void initialize(Context context, boolean crop, int size) {
		init(context, crop, 1, size);
	}

	/** Up to count pictures, compressed to width size. Clears the selection. */
	public void initialize(Context context, int count, int size) {
		init(context, false, count, size);
	}

	private void init(Context context, boolean crop, int count, int size) {
		mContext = context.getApplicationContext();
		isCrop = crop;
		maxCount = Math.max(1, count);
		maxSize = size;
		selectedPaths.clear();
	}

	private static File dir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) dir = context.getCacheDir();
		dir.mkdirs();
		return dir;
	}

	/** The file the camera writes to; kept for the 201 result. */
	File newCameraFile(Context context) {
		File f = new File(dir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
		cameraPath = f.getPath();
		return f;
	}

	public void onUpImgActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) return;
		String path = null;
		if (requestCode == TakeAndGetPictureDialog.REQUEST_CAMERA) path = cameraPath;
		else if (requestCode == TakeAndGetPictureDialog.REQUEST_GALLERY && data != null && data.getData() != null)
			path = copyToFile(context, data.getData());
		else if (requestCode == REQUEST_CROP) path = cropPath;
		if (path == null || !new File(path).exists()) return;
		if (isCrop && requestCode != REQUEST_CROP) {
			startCrop((Activity) context, path);
			return;
		}
		while (selectedPaths.size() >= maxCount) selectedPaths.remove(0);
		selectedPaths.add(path);
	}

	/** A file path for a gallery Uri: the file itself, or a copy of the content. */
	private String copyToFile(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) return uri.getPath();
		File f = new File(dir(context), "PICK_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(f);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			out.close();
			return f.getPath();
		} catch (IOException e) {
			return null;
		}
	}

	private void startCrop(Activity activity, String path) {
		File out = new File(dir(activity), "CROP_" + System.currentTimeMillis() + ".jpg");
		cropPath = out.getPath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", maxSize);
		intent.putExtra("outputY", maxSize);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** The picture to show and upload for a selected path: its compressed copy. */
	public String getImagePath(String path) {
		return getImageCompressPath(path);
	}

	/** Writes a JPEG copy of the picture no wider than the configured size; returns its path. */
	public String getImageCompressPath(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		if (o.outWidth <= 0) return path;
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= maxSize) o.inSampleSize *= 2;
		Bitmap bm = BitmapFactory.decodeFile(path, o);
		if (bm == null) return path;
		if (bm.getWidth() > maxSize) bm = Bitmap.createScaledBitmap(bm, maxSize, bm.getHeight() * maxSize / bm.getWidth(), true);
		File f = new File(mContext.getCacheDir(), "COMPRESS_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
		try {
			OutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return f.getPath();
		} catch (IOException e) {
			return path;
		}
	}
}
