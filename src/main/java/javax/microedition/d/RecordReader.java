package javax.microedition.d;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

/**
 * Reads a saved record, the app's private file named by its key.
 */
public final class RecordReader {
	private final DataInputStream in;

	private RecordReader(DataInputStream in) {
		this.in = in;
	}

	/**
	 * Returns null when nothing is saved under the key.
	 */
	public static RecordReader open(String key) throws IOException {
		// Returns null rather than throwing when no file exists, so callers must check.
		if (!MIDlet.getInstance().getFileStreamPath(key).exists()) {
			return null;
		}
		return new RecordReader(new DataInputStream(MIDlet.getInstance().openFileInput(key)));
	}

	public final int readInt() throws IOException {
		// Values must be read in the order and types they were written. Reading past the end
		// throws EOFException.
		return in.readInt();
	}

	public final boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	public final void close() throws IOException {
		in.close();
	}
}
