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

	public final void a(int value) throws IOException {
		out.writeInt(value);
	}

	public final void a(boolean value) throws IOException {
		out.writeBoolean(value);
	}

	public final void a() throws IOException {
		OutputStream file = MIDlet.b().openFileOutput(key, Context.MODE_PRIVATE);
		file.write(bytes.toByteArray());
		file.close();
	}
}
