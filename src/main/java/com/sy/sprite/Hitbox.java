/*
 * A box entry of a layer, holding two offsets, a rectangle and an enabled flag read in that order.
 */
package com.sy.sprite;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.Rectangle;

final class Hitbox {
	int offsetY;
	int offsetX;
	private Rectangle rect;
	boolean enabled;

	public Hitbox() {
		rect = new Rectangle();
		enabled = false;
	}

	final Rectangle getRect() {
		return rect;
	}

	final void load(DataInputStream dis) {
		try {
			offsetX = dis.readInt();
			offsetY = dis.readInt();
			rect.a(dis);
			enabled = dis.readBoolean();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
