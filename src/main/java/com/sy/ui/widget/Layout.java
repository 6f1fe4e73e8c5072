package com.sy.ui.widget;

import com.sy.sprite.ActorAnimator;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;

/**
 * A screen layout from an act: its parts drawn at its position, its touch boxes as buttons.
 */
public final class Layout extends ActorAnimator {
	public Layout(String act) {
		this(act, 0);
	}

	public Layout(String act, int scale) {
		switchAct(act, scale);
	}

	/**
	 * The position is read on every paint, so a moved layout draws at its new place in the next
	 * frame.
	 */
	public final void paint(Graphics g) {
		drawFrame(g, getPosition().a, getPosition().b);
	}

	/**
	 * The index of the touch box under the point, or -1.
	 */
	public final int buttonAt(Point point) {
		// The point is in screen coordinates.
		return getCurrentFrame().hitTestIndex(point);
	}
}
