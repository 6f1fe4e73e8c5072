package javax.microedition.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * An image, held as an Android Bitmap.
 */
public final class Image {
	Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Decodes an asset; throws when it is missing or not an image.
	 */
	public static Image createImage(String path) throws IOException {
		// The stream is closed before the null check, so an undecodable asset does not leave it
		// open.
		InputStream is = MIDlet.openAsset(path);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		if (bitmap == null) {
			throw new IOException(path);
		}
		return new Image(bitmap);
	}

	public static Image createImage(byte[] data, int length) {
		return new Image(BitmapFactory.decodeByteArray(data, 0, length));
	}

	public static Image createImage(Image image, int x, int y, int w, int h) {
		// The region must lie inside the image, or createBitmap throws IllegalArgumentException.
		return new Image(Bitmap.createBitmap(image.bitmap, x, y, w, h));
	}

	public final int getWidth() {
		return bitmap.getWidth();
	}

	public final int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Scales this image n times in each direction.
	 */
	public final void scale(int n) {
		// Replaces the bitmap, so every holder of this Image sees the larger one. With n of 2,
		// 40x30 becomes 80x60, filtered.
		bitmap = Bitmap.createScaledBitmap(bitmap, getWidth() * n, getHeight() * n, true);
	}
}
