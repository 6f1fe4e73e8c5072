package com.sy.core;

import javax.microedition.b.Point;

/**
 * Something placed on the screen: a position and a visible flag.
 */
public class Scene {
	public static int screenWidth;
	public static int screenHeight;
	private final Point position = new Point();
	private boolean visible = true;

	/**
	 * The same Point is returned every time, so a caller that changes it moves the scene.
	 * setPosition writes into that object too.
	 */
	public final Point getPosition() {
		return position;
	}

	public final void setPosition(int x, int y) {
		position.b(x, y);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return visible;
	}
}
