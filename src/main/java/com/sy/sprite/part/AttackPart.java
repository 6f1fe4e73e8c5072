/*
 * Draws the part as usual, then writes its count in yellow just inside the lower-right corner of
 * its bounds; setCount only stores the number, which shows at the next draw.
 */
package com.sy.sprite.part;

import com.sy.sprite.ActFile;
import com.sy.sprite.Part;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;
import javax.microedition.b.Screen;

/**
 * A tool button that shows how many of its tool are left.
 */
public final class AttackPart extends Part {
	private int count;

	public AttackPart(ActFile act) {
		super(act);
	}

	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	public final void draw(Graphics g, Point anchor) {
		super.draw(g, anchor);
		String text = String.valueOf(count);
		Rectangle bounds = getBounds();
		// The text ends 6 pixels inside the right edge: with bounds x 10, width 100 and a 28-pixel
		// string, x is 76.
		int x = bounds.a + bounds.c - Screen.J.stringWidth(text) - 6;
		int y = bounds.b + bounds.d - Screen.J.getHeight() - 4;
		g.a(0xFFFF00);
		for (int n = 0; n < text.length(); n++) {
			// Each digit goes at its own x, advanced by its width, the same sum stringWidth used.
			g.a(text.charAt(n), x, y);
			x += Screen.J.charWidth(text.charAt(n));
		}
	}
}
