package com.sy.sprite.part;

import com.sy.sprite.ActFile;
import com.sy.sprite.Part;

import javax.microedition.b.k;
import javax.microedition.b.m;
import javax.microedition.b.o;
import javax.microedition.b.p;

/**
 * A tool button that shows how many of its tool are left.
 */
public final class AttackPart extends Part {
	private int count;

	public AttackPart(ActFile act) {
		super(act);
	}

	public final void a(int count) {
		this.count = count;
	}

	@Override
	public final void draw(k g, m anchor) {
		super.draw(g, anchor);
		String text = String.valueOf(count);
		o bounds = getBounds();
		int x = bounds.a + bounds.c - p.J.a(text) - 6;
		int y = bounds.b + bounds.d - p.J.e() - 4;
		g.a(0xFFFF00);
		for (int n = 0; n < text.length(); n++) {
			g.a(text.charAt(n), x, y);
			x += p.J.a(text.charAt(n));
		}
	}
}
