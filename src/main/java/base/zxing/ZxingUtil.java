/*
 * Builds a QR bitmap with ZXing's QRCodeWriter and shows it in a DialogFragment. The text travels
 * as the "content" argument, so the dialog can rebuild itself after recreation. onCreateView
 * encodes the text at 70% of the screen width.
 */
package base.zxing;

import java.util.EnumMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrerix.library.R;

/** Shows a QR code of a text in a dialog. */
public class ZxingUtil {

	public static void showZxingImageDialog(FragmentManager fm, String content) {
		ZxingImageDialog dialog = new ZxingImageDialog();
		Bundle args = new Bundle();
		args.putString("content", content);
		dialog.setArguments(args);
		// The class name is used as the tag; each call adds a new dialog.
		dialog.show(fm, ZxingImageDialog.class.getName());
	}

	/** Encodes content as a size x size black-on-white QR code. */
	public static Bitmap createQRImage(String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 allows non-ASCII text, and a margin of 1 module keeps the quiet zone narrow.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		int[] pixels = new int[size * size];
		// Pixels are filled row by row at index y * size + x: opaque black for set modules, opaque
		// white elsewhere.
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}

	/** The QR dialog; a tap on the code closes it. */
	public static class ZxingImageDialog extends DialogFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(STYLE_NO_TITLE, R.style.dialogStyle_floating_bgdark);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.zxing_dialog, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.zxing_image);
			// Example: a 1080px-wide screen gives a 756px code.
			int size = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
			try {
				image.setImageBitmap(createQRImage(getArguments().getString("content"), size));
			} catch (WriterException e) {
				// If encoding fails, the dialog is dismissed instead of being shown empty.
				dismiss();
			}
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			return view;
		}
	}
}
