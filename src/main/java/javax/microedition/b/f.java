package javax.microedition.b;

/**
 * Draws numbers from a strip of the digits 0-9 in ten equal cells.
 */
public final class f {
	private final l digits;

	public f(l digits) {
		this.digits = digits;
	}

	public final void a(k g, m at, int n) {
		String text = String.valueOf(n);
		int w = digits.c() / 10;
		for (int i = 0; i < text.length(); i++) {
			c cell = new c();
			cell.a(new o((text.charAt(i) - '0') * w, 0, w, digits.d()));
			cell.b(new o(i * w, 0, w, digits.d()));
			g.a(digits, cell, at);
		}
	}
}
