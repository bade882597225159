/*
 * Draws the image as a circle. onDraw gets a bitmap from the drawable, draws up to two solid rings
 * from the outside in, each shrinking the radius left for the image, and then fills the remaining
 * circle with the bitmap through a scaled, centred BitmapShader. The attributes are read only in
 * the styled constructor; the one-argument constructor leaves them at 0, which draws no rings.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrarix.community.R;

/**
 * An ImageView that shows its image cropped to a centred circle, optionally inside one or two
 * rings: border_outside_color outermost, then border_inside_color, each border_thickness wide.
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int borderOutsideColor;
	private int borderInsideColor;
	/**
	 * Shared by the rings and the image; the shader is set only for the image circle and removed
	 * afterwards, so the next ring draws in plain color.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		borderThickness = a.getDimensionPixelSize(R.styleable.RoundImageView_border_thickness, 0);
		borderOutsideColor = a.getColor(R.styleable.RoundImageView_border_outside_color, 0);
		borderInsideColor = a.getColor(R.styleable.RoundImageView_border_inside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn before layout gives a size, or while no image is set.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}
		float cx = width / 2f;
		float cy = height / 2f;
		// The circle fits the shorter side; for example, 200 x 300 px gives radius 100 around
		// (100, 150).
		float radius = Math.min(width, height) / 2f;
		// A color of 0 means that ring is not drawn.
		radius = drawRing(canvas, cx, cy, radius, borderOutsideColor);
		radius = drawRing(canvas, cx, cy, radius, borderInsideColor);

		// Centre-crop the bitmap onto the circle that is left.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		// Example: radius 80 and a 320 x 200 bitmap give scale max(0.5, 0.8) = 0.8, so the bitmap
		// becomes 256 x 160 and its short side exactly covers the 160 px circle.
		shaderMatrix.setScale(scale, scale);
		// Centres the scaled bitmap on the circle; the circle cuts off the overflow on the long
		// side.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setShader(null);
	}

	/** Draws a ring of the given color and returns the radius inside it. */
	private float drawRing(Canvas canvas, float cx, float cy, float radius, int color) {
		if (color == 0 || borderThickness <= 0) {
			return radius;
		}
		paint.setColor(color);
		// The ring is a filled disc; whatever is drawn next on top, with a smaller radius, leaves
		// a band borderThickness wide.
		canvas.drawCircle(cx, cy, radius, paint);
		// Example: radius 100 and thickness 4 give rings at 100 and 96 and an image radius of 92.
		return Math.max(0, radius - borderThickness);
	}

	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used at its own size; the shader matrix does the
			// fitting.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size are rendered at the view's size instead.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
