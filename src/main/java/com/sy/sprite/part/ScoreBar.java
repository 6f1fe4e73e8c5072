/*
 * Draws the part, then fills a green bar from its bounds' left edge whose width is the share
 * value/max of the bounds' width.
 */
package com.sy.sprite.part;

import com.sy.sprite.ActFile;
import com.sy.sprite.Part;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

/**
 * The time bar: filled for value out of max of its width.
 */
public final class ScoreBar extends Part {
	private int value;
	private int max = 1;

	public ScoreBar(ActFile act) {
		super(act);
	}

	public final void setValue(int value, int max) {
		this.value = value;
		this.max = max;
	}

	@Override
	public final void draw(Graphics g, Point anchor) {
		super.draw(g, anchor);
		Rectangle bounds = getBounds();
		g.a(0x30C040);
		// Multiplying before dividing keeps precision: width 200, value 3, max 4 gives 150; before
		// setValue, value is 0, so nothing fills.
		g.c(bounds.a, bounds.b, bounds.c * value / max, bounds.d);
	}
}
