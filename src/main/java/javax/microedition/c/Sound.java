package javax.microedition.c;

import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.midlet.MIDlet;

/**
 * A sound clip from the assets, played through one SoundPool shared by every clip.
 */
public final class Sound {
	public static boolean off = false;
	static SoundPool pool;
	private final int soundId;
	private final byte loop;

	public Sound(String file) {
		this(file, (byte) 0);
	}

	/**
	 * The asset is copied to the cache folder once, since SoundPool loads from a file path.
	 */
	public Sound(String file, byte loop) {
		this.loop = loop;
		if (pool == null) {
			// The first Sound creates the pool for every clip. At most 4 clips play at once.
			pool = new SoundPool.Builder().setMaxStreams(4).build();
		}
		File copy = new File(MIDlet.getInstance().getCacheDir(), file);
		try {
			// An existing copy is reused, so a changed asset with the same name is read only after
			// the cache is cleared.
			if (!copy.exists()) {
				InputStream in = MIDlet.openAsset(file);
				OutputStream out = new FileOutputStream(copy);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SoundPool loads in the background. A play before the load finishes makes no sound.
		soundId = pool.load(copy.getPath(), 1);
	}

	public final void play() {
		if (!off) {
			// A loop of 0 plays once, -1 repeats forever, and n plays n more times.
			pool.play(soundId, 1, 1, 1, loop, 1);
		}
	}
}
