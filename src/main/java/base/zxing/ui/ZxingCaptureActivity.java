package base.zxing.ui;

import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torrerix.library.R;

/**
 * QR scanner: shows the camera preview and decodes each preview frame with zxing until one holds
 * a code, then hands its text to doZxingUserAction.
 */
public class ZxingCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_camera);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.zxing_btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHolder != null) openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		openCamera();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
		closeCamera();
	}

	private void openCamera() {
		if (mCamera != null) return;
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			closeCamera();
			return;
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	private void closeCamera() {
		if (mCamera == null) return;
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeFrame(data, size.width, size.height);
	}

	/**
	 * Decodes a preview frame (NV21: its luminance plane comes first). On success the preview
	 * stops and doZxingUserAction gets the text, which is also returned; else null.
	 */
	public String decodeFrame(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result;
		try {
			result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			mReader.reset();
		}
		closeCamera();
		doZxingUserAction(result.getText());
		return result.getText();
	}

	/** Called with the text of the scanned code. */
	protected void doZxingUserAction(String qrContent) {
	}
}
