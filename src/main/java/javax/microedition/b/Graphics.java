package javax.microedition.b;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Graphics: draws on an Android Canvas with one Paint. A new one draws white.
 */
public final class Graphics {
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int base;
	private int tx;
	private int ty;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// d() restores to this saved state, which drops any clip set since then.
		base = canvas.save();
		paint.setColor(0xFFFFFFFF);
	}

	public final void a(int rgb) {
		// Alpha is forced opaque. rgb is 0xRRGGBB.
		paint.setColor(0xFF000000 | rgb);
	}

	public final void c(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public final void b(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public final void a(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * Sets the clip, in place of the one before.
	 */
	public final void d(int x, int y, int w, int h) {
		d();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/**
	 * Restoring also undoes the translation, so the running total tx, ty is replayed after the new
	 * save.
	 */
	public final void d() {
		canvas.restoreToCount(base);
		base = canvas.save();
		canvas.translate(tx, ty);
	}

	public final void c() {
		canvas.drawColor(0xFF000000);
	}

	/**
	 * tx and ty keep the total offset so that d() can put it back after a clip reset.
	 */
	public final void a(int dx, int dy) {
		tx += dx;
		ty += dy;
		canvas.translate(dx, dy);
	}

	public final void a(Image image, int x, int y) {
		canvas.drawBitmap(image.bitmap, x, y, null);
	}

	public final void a(Image image, Point at) {
		a(image, at.a, at.b);
	}

	/**
	 * Draws the image's region (0, 0, w, h) at x, y; transform 5 turns it 90 degrees.
	 */
	public final void a(Image image, int w, int h, int trans, int x, int y) {
		// With transform 5, rotating 90 degrees about x, y and then shifting by h lays the w by h
		// region out as h by w, with its top-left at x, y. Other values draw it unturned.
		canvas.save();
		canvas.translate(x, y);
		if (trans == 5) {
			canvas.translate(h, 0);
			canvas.rotate(90);
		}
		canvas.drawBitmap(image.bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
		canvas.restore();
	}

	/**
	 * Draws the transform's source region into its target rectangle moved by at: rotated by its
	 * angle and mirrored about the anchor point.
	 */
	public final void a(Image image, Transform t, Point at) {
		// The order matters. Rotation and mirroring happen about the point at + target corner. For
		// anchor 2, the final shift centres the image on that point. For anchor 1, a mirrored
		// image lands to the left of it.
		Rectangle src = t.e();
		Rectangle dst = t.f();
		int left = dst.a + at.a;
		int top = dst.b + at.b;
		canvas.save();
		canvas.translate(left, top);
		canvas.rotate((float) t.d());
		if (t.mirror) {
			canvas.scale(-1, 1);
		}
		if (t.b() == 2) {
			canvas.translate(-dst.c / 2, -dst.d / 2);
		}
		// The source region is stretched to the target's width and height.
		canvas.drawBitmap(image.bitmap, new Rect(src.a, src.b, src.a + src.c, src.b + src.d),
				new Rect(0, 0, dst.c, dst.d), null);
		canvas.restore();
	}

	public final void a(Rectangle rect) {
		b(rect.a, rect.b, rect.c, rect.d);
	}

	/**
	 * Fills the rectangle with a vertical gradient through the given "#rrggbb" colours.
	 */
	public final void a(Rectangle rect, String[] colours) {
		// Each colour loses its first character and is parsed as hex. A malformed one throws
		// NumberFormatException. LinearGradient needs at least two colours and spaces them evenly.
		int[] stops = new int[colours.length];
		for (int n = 0; n < colours.length; n++) {
			stops[n] = 0xFF000000 | Integer.parseInt(colours[n].substring(1), 16);
		}
		// Uses its own Paint, so the shader never stays on the shared one.
		Paint fill = new Paint();
		fill.setShader(new LinearGradient(0, rect.b, 0, rect.b + rect.d, stops, null,
				Shader.TileMode.CLAMP));
		canvas.drawRect(rect.a, rect.b, rect.a + rect.c, rect.b + rect.d, fill);
	}

	public final void a(char ch, int x, int y) {
		// Set because b() leaves the shared paint in stroke style.
		paint.setStyle(Paint.Style.FILL);
		// Uses the size of Screen.J, so glyphs match the widths it reports.
		paint.setTextSize(Screen.J.paint.getTextSize());
		// y is the top of the text. Subtracting the negative ascent moves the baseline down.
		canvas.drawText(String.valueOf(ch), x, y - Screen.J.paint.ascent(), paint);
	}

	public final Font a() {
		return Screen.J;
	}
}
