package javax.microedition.b;

/**
 * A size.
 */
public final class Size {
	public int a;
	public int b;

	public final void a(int w, int h) {
		a = w;
		b = h;
	}
}
