package com.sy.ui.widget;

import com.sy.sprite.loader.MovingSprite;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;

/**
 * A sprite that plays an act's route track where it is put.
 */
public final class Label extends MovingSprite {
	/**
	 * The same as scale 0.
	 */
	public Label(String act) {
		this(act, 0);
	}

	public Label(String act, int scale) {
		switchAct(act, scale);
	}

	/**
	 * Moves the sprite to the point, then draws it. The new position stays after the call.
	 */
	public final void drawAt(Graphics g, Point at) {
		setPosition(at);
		draw(g);
	}

	public final void setPosition(Point at) {
		setPosition(at.a, at.b);
	}

	public final void moveTo(int x, int y) {
		setPosition(x, y);
	}
}
