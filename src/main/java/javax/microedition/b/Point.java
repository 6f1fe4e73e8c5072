/*
 * A mutable pair of ints, a as x and b as y, with copy, equality, set, move and divide operations.
 */
package javax.microedition.b;

/**
 * A point.
 */
public final class Point {
	public int a;
	public int b;

	public Point() {
	}

	public Point(int x, int y) {
		a = x;
		b = y;
	}

	public final Point a() {
		return new Point(a, b);
	}

	public final boolean a(Point other) {
		return a == other.a && b == other.b;
	}

	public final void b(int x, int y) {
		a = x;
		b = y;
	}

	public final void d(Point other) {
		b(other.a, other.b);
	}

	public final void a(int dx, int dy) {
		a += dx;
		b += dy;
	}

	/**
	 * Moves this point back by other: the opposite of a(int, int) with the same offsets.
	 */
	public final void b(Point other) {
		a(-other.a, -other.b);
	}

	/**
	 * Integer division truncates toward zero: (7, -7) divided by 2 gives (3, -3).
	 */
	public final void a(int n) {
		a /= n;
		b /= n;
	}

	@Override
	public final String toString() {
		return "(" + a + "," + b + ")";
	}
}
