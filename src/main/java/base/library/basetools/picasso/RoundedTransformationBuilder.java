/*
 * Collects shape and border settings through chained setters. build() copies them into a Picasso
 * Transformation that redraws each source bitmap through a shader onto a new ARGB_8888 bitmap of
 * the same size, clipped to an oval or a rounded rectangle, with an optional stroke drawn on top.
 * The values are copied at build time, so later setter calls don't change transformations already
 * built.
 */
package base.library.basetools.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Builds a Picasso transformation that rounds a picture's corners or makes it oval, with an optional border */
public class RoundedTransformationBuilder {
	private boolean oval;
	private float cornerRadius;
	private float borderWidth;
	/**
	 * Opaque black unless borderColor is called.
	 */
	private int borderColor = 0xFF000000;

	public RoundedTransformationBuilder oval(boolean oval) {
		this.oval = oval;
		return this;
	}

	public RoundedTransformationBuilder cornerRadius(float radiusPx) {
		this.cornerRadius = radiusPx;
		return this;
	}

	public RoundedTransformationBuilder borderWidth(float widthPx) {
		this.borderWidth = widthPx;
		return this;
	}

	public RoundedTransformationBuilder borderColor(int color) {
		this.borderColor = color;
		return this;
	}

	public Transformation build() {
		final boolean isOval = oval;
		final float radius = cornerRadius, border = borderWidth;
		final int color = borderColor;
		return new Transformation() {
			@Override
			public Bitmap transform(Bitmap source) {
				int w = source.getWidth(), h = source.getHeight();
				Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The CLAMP shader paints the source's pixels at their own positions, so drawing
				// the shape keeps just the pixels inside it.
				paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				RectF rect = new RectF(0, 0, w, h);
				if (isOval) canvas.drawOval(rect, paint);
				else canvas.drawRoundRect(rect, radius, radius, paint);
				if (border > 0) {
					Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
					stroke.setStyle(Paint.Style.STROKE);
					stroke.setStrokeWidth(border);
					stroke.setColor(color);
					// The rect is inset by half the stroke because the stroke is centred on it;
					// e.g. border 4 on a 100x100 bitmap strokes the rect 2..98, which covers
					// 0..100.
					rect.inset(border / 2, border / 2);
					if (isOval) canvas.drawOval(rect, stroke);
					else canvas.drawRoundRect(rect, radius, radius, stroke);
				}
				// Picasso expects the source to be recycled when a transformation returns a new
				// bitmap.
				source.recycle();
				return output;
			}

			@Override
			public String key() {
				// Picasso caches by this key, so it includes every setting that changes the
				// output.
				return "Rounded(" + isOval + "," + radius + "," + border + "," + color + ")";
			}
		};
	}
}
