package javax.microedition.b;

/**
 * Draws numbers from a strip of the digits 0-9 in ten equal cells.
 */
public final class NumberDrawer {
	private final Image digits;

	public NumberDrawer(Image digits) {
		this.digits = digits;
	}

	public final void draw(Graphics g, Point at, int n) {
		String text = String.valueOf(n);
		int w = digits.getWidth() / 10;
		for (int i = 0; i < text.length(); i++) {
			Transform cell = new Transform();
			// The cell for digit d starts at d times the cell width. With a 200-pixel strip, a 7
			// is read from x 140.
			cell.a(new Rectangle((text.charAt(i) - '0') * w, 0, w, digits.getHeight()));
			// Digits go left to right from at, one cell apart, placed by the default top-left
			// anchor.
			cell.b(new Rectangle(i * w, 0, w, digits.getHeight()));
			g.a(digits, cell, at);
		}
	}
}
