package javax.microedition.b.a.a;

/**
 * One entry of a string table.
 */
public final class b {
	private final String text;

	public b(String text) {
		this.text = text;
	}
}
