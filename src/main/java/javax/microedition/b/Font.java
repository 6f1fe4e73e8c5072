/*
 * Measures text with an anti-aliased Android Paint at text size 24, rounding each character width
 * and the line height up to whole pixels.
 */
package javax.microedition.b;

import android.graphics.Paint;

/**
 * The font: character and string widths and the line height.
 */
public final class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Font() {
		paint.setTextSize(24);
	}

	public final int charWidth(char ch) {
		return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
	}

	/**
	 * Sums per-character widths instead of measuring the whole string, matching text drawn one
	 * character at a time; empty text gives 0.
	 */
	public final int stringWidth(String text) {
		int width = 0;
		for (int n = 0; n < text.length(); n++) {
			width += charWidth(text.charAt(n));
		}
		return width;
	}

	public final int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
