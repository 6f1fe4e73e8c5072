/*
 * A mutable width and height, set together by set.
 */
package javax.microedition.b;

/**
 * A size.
 */
public final class Size {
	public int width;
	public int height;

	public final void set(int w, int h) {
		width = w;
		height = h;
	}
}
