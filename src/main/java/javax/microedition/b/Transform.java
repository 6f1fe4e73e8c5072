package javax.microedition.b;

/**
 * How a region of an image is drawn: source region, target rectangle, angle, depth, anchor and
 * mirror.
 */
public final class Transform {
	private String label = "";
	private Rectangle source = new Rectangle();
	private Rectangle target = new Rectangle();
	private double angle;
	private int depth;
	/**
	 * Defaults to 1, the top-left.
	 */
	private int anchor = 1;
	/**
	 * Package-visible so that Graphics reads it directly.
	 */
	boolean mirror;

	public final void a(String name) {
		label = name;
	}

	public final void a(Rectangle region) {
		// Keeps the rectangle itself, not a copy. Later changes to it show through.
		source = region;
	}

	public final Rectangle e() {
		return source;
	}

	public final void b(Rectangle rect) {
		// Keeps the rectangle itself, like the source region.
		target = rect;
	}

	public final Rectangle f() {
		return target;
	}

	public final Point g() {
		return target.b();
	}

	public final void a(double degrees) {
		angle = degrees;
	}

	public final double d() {
		return angle;
	}

	public final void b(int z) {
		depth = z;
	}

	public final int h() {
		return depth;
	}

	/**
	 * 1 places the target rectangle by its top-left corner, 2 by its centre.
	 */
	public final void a(int anchorMode) {
		anchor = anchorMode;
	}

	public final int b() {
		return anchor;
	}

	public final void a(boolean mirrored) {
		mirror = mirrored;
	}

	public final Transform i() {
		// Copies the rectangles too, so the copy can be changed without touching this one.
		Transform copy = new Transform();
		copy.label = label;
		copy.source = source.c();
		copy.target = target.c();
		copy.angle = angle;
		copy.depth = depth;
		copy.anchor = anchor;
		copy.mirror = mirror;
		return copy;
	}

	@Override
	public final String toString() {
		return label + " " + source + "->" + target + " " + angle;
	}
}
