/*
 * A mutable rectangle, a and b its top-left corner and c and d its width and height, that can be
 * moved, copied, read from a stream, tested for containment and drawn as a labelled outline.
 */
package javax.microedition.b;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A rectangle: x, y, width, height.
 */
public final class Rectangle {
	public int a;
	public int b;
	public int c;
	public int d;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int w, int h) {
		a = x;
		b = y;
		c = w;
		d = h;
	}

	public final void c(int x, int y) {
		a = x;
		b = y;
	}

	public final void d(int w, int h) {
		c = w;
		d = h;
	}

	/**
	 * Left and top edges are inside, right and bottom are not: for (0, 0, 10, 10), x 9 is inside
	 * and x 10 is outside.
	 */
	public final boolean b(int x, int y) {
		return x >= a && x < a + c && y >= b && y < b + d;
	}

	public final Point b() {
		return new Point(a, b);
	}

	public final Rectangle c() {
		return new Rectangle(a, b, c, d);
	}

	public final void a(Point offset) {
		a(offset.a, offset.b);
	}

	public final void a(int dx, int dy) {
		a += dx;
		b += dy;
	}

	/**
	 * Reads x, y, width and height in that order as four big-endian ints, the layout BoxLayer uses
	 * for each box.
	 */
	public final void a(DataInputStream dis) throws IOException {
		a = dis.readInt();
		b = dis.readInt();
		c = dis.readInt();
		d = dis.readInt();
	}

	public final int a() {
		return a;
	}

	/**
	 * Debug box: the outline moved by x, y, with its label.
	 */
	public final void a(Graphics g, int x, int y, int color, String label) {
		g.a(color);
		g.b(a + x, b + y, c, d);
		int left = a + x + 2;
		for (int n = 0; n < label.length(); n++) {
			// Each label character is drawn at its own x, advanced by that character's width,
			// starting 2 pixels inside the outline's top-left corner.
			g.a(label.charAt(n), left, b + y + 2);
			left += Screen.J.charWidth(label.charAt(n));
		}
	}

	@Override
	public final String toString() {
		return "[" + a + "," + b + "," + c + "," + d + "]";
	}
}
