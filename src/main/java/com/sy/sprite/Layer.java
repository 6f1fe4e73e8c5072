/*
 * A layer from an act file: its name, an optional embedded image, and a list of hitboxes whose
 * rectangles give part sizes through getBox. When no image is embedded, getImage gives null and
 * ActFile loads an image by the layer name instead.
 */
package com.sy.sprite;

import java.io.DataInputStream;

import javax.microedition.b.Image;
import javax.microedition.b.Rectangle;

public final class Layer {
	private String layerName;
	private Hitbox[] boxes;
	private Image image;
	private int boxCount;
	boolean hasImage;

	public final Image getImage() {
		return image;
	}

	public final Rectangle getBox(int index) {
		return boxes[index].getRect();
	}

	final void load(DataInputStream dis) {
		try {
			layerName = dis.readUTF();
			dis.readInt();
			hasImage = dis.readBoolean();
			if (hasImage) {
				// The image bytes are prefixed by their length.
				int imageLength = dis.readInt();
				byte[] imageBytes = new byte[imageLength];
				dis.readFully(imageBytes);
				image = Image.createImage(imageBytes, imageLength);
			}

			boxCount = dis.readInt();
			dis.readInt();
			boxes = new Hitbox[boxCount];
			for (int index = 0; index < boxCount; index++) {
				boxes[index] = new Hitbox();
				boxes[index].load(dis);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final String getName() {
		return layerName;
	}
}
