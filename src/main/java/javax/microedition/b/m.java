package javax.microedition.b;

/**
 * A point.
 */
public final class m {
	public int a;
	public int b;

	public m() {
	}

	public m(int x, int y) {
		a = x;
		b = y;
	}

	public final m a() {
		return new m(a, b);
	}

	public final boolean a(m other) {
		return a == other.a && b == other.b;
	}

	public final void b(int x, int y) {
		a = x;
		b = y;
	}

	public final void d(m other) {
		b(other.a, other.b);
	}

	public final void a(int dx, int dy) {
		a += dx;
		b += dy;
	}

	public final void b(m other) {
		a(-other.a, -other.b);
	}

	public final void a(int n) {
		a /= n;
		b /= n;
	}

	@Override
	public final String toString() {
		return "(" + a + "," + b + ")";
	}
}
