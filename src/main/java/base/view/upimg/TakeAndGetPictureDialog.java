/*
 * Shows a bottom-anchored dialog with camera, gallery and cancel buttons. Any tap dismisses it
 * first. The camera button then starts an image-capture activity that writes to a file named by
 * the shared UpImgHelper. The gallery button starts an image picker. Both are started as
 * activity-for-result calls on the hosting Activity.
 */
package base.view.upimg;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.torrerix.library.R;

/**
 * Bottom dialog: take a photo (ACTION_IMAGE_CAPTURE, request 201) or pick one from the gallery
 * (ACTION_PICK, request 202). The Activity hands the result to UpImgHelper.onUpImgActivityResult.
 */
public class TakeAndGetPictureDialog extends Dialog implements View.OnClickListener {

	/**
	 * These are the request codes the Activity must pass on to UpImgHelper.onUpImgActivityResult;
	 * 203 is used there for the crop step.
	 */
	public static final int REQUEST_CAMERA = 201, REQUEST_GALLERY = 202;

	private final Activity mActivity;

	public TakeAndGetPictureDialog(Context context) {
		super(context, R.style.dialogStyle_floating_bgdark);
		// The context must be an Activity or this cast throws ClassCastException; results arrive
		// in that Activity's onActivityResult.
		mActivity = (Activity) context;
		setContentView(R.layout.upimg_popupwindows);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		findViewById(R.id.upimg_popupwindows_camera).setOnClickListener(this);
		findViewById(R.id.upimg_popupwindows_photo).setOnClickListener(this);
		findViewById(R.id.upimg_popupwindows_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.upimg_popupwindows_camera) {
			// newCameraFile also records the path in UpImgHelper, so the 201 result is read from
			// there and not from the returned intent.
			Uri output = Uri.fromFile(UpImgHelper.getInstance().newCameraFile(mActivity));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			// 输出地址随ClipData给出并授写权限：Android就不再经媒体库转换它
			intent.setClipData(ClipData.newRawUri("", output));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			mActivity.startActivityForResult(intent, REQUEST_CAMERA);
		} else if (v.getId() == R.id.upimg_popupwindows_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			mActivity.startActivityForResult(intent, REQUEST_GALLERY);
		}
	}
}
