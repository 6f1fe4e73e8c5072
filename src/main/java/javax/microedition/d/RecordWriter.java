/*
 * Collects ints and booleans in memory in DataOutputStream form; save then writes them to the
 * app's private file named by the key, in the order RecordReader reads them back.
 */
package javax.microedition.d;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Writes a saved record, the app's private file named by its key.
 */
public final class RecordWriter {
	private final String key;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public RecordWriter(String key) {
		this.key = key;
	}

	public final void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	public final void writeBoolean(boolean value) throws IOException {
		out.writeBoolean(value);
	}

	public final void save() throws IOException {
		// MODE_PRIVATE replaces any file under the key, so after each save it holds everything
		// written to this writer so far and nothing older.
		OutputStream file = MIDlet.getInstance().openFileOutput(key, Context.MODE_PRIVATE);
		file.write(bytes.toByteArray());
		file.close();
	}
}
