package base.library.basetools.picasso;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Fits a picture into size px: isCrop = the centre square of that side, else the whole picture
 * scaled so its longer side is size.
 */
public class CropSquareTransformation implements Transformation {
	private final int size;
	private final boolean isCrop;

	public CropSquareTransformation(int size, boolean isCrop) {
		this.size = size;
		this.isCrop = isCrop;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		Bitmap result;
		if (isCrop) {
			int side = Math.min(w, h);
			Bitmap square = Bitmap.createBitmap(source, (w - side) / 2, (h - side) / 2, side, side);
			result = Bitmap.createScaledBitmap(square, size, size, true);
			if (square != source && square != result) square.recycle();
		} else {
			float scale = (float) size / Math.max(w, h);
			result = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
		}
		if (result != source) source.recycle();
		return result;
	}

	@Override
	public String key() {
		return "CropSquare(" + size + "," + isCrop + ")";
	}
}
