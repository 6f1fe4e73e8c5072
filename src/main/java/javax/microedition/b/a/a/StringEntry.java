package javax.microedition.b.a.a;

/**
 * One entry of a string table.
 */
public final class StringEntry {
	private final String text;

	/**
	 * The text is fixed at construction.
	 */
	public StringEntry(String text) {
		this.text = text;
	}
}
