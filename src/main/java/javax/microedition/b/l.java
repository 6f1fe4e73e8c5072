package javax.microedition.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image, held as an Android Bitmap.
 */
public final class l {
	Bitmap bitmap;

	private l(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Decodes an asset; throws when it is missing or not an image.
	 */
	public static l a(String path) throws IOException {
		InputStream is = MIDlet.a(path);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		if (bitmap == null) {
			throw new IOException(path);
		}
		return new l(bitmap);
	}

	public static l a(byte[] data, int length) {
		return new l(BitmapFactory.decodeByteArray(data, 0, length));
	}

	public static l a(l image, int x, int y, int w, int h) {
		return new l(Bitmap.createBitmap(image.bitmap, x, y, w, h));
	}

	public final int c() {
		return bitmap.getWidth();
	}

	public final int d() {
		return bitmap.getHeight();
	}

	/**
	 * Scales this image n times in each direction.
	 */
	public final void a(int n) {
		bitmap = Bitmap.createScaledBitmap(bitmap, c() * n, d() * n, true);
	}
}
