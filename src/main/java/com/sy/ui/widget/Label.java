package com.sy.ui.widget;

import com.sy.sprite.loader.MovingSprite;

import javax.microedition.b.k;
import javax.microedition.b.m;

/**
 * A sprite that plays an act's route track where it is put.
 */
public final class Label extends MovingSprite {
	public Label(String act) {
		this(act, 0);
	}

	public Label(String act, int scale) {
		switchAct(act, scale);
	}

	public final void drawAt(k g, m at) {
		setPosition(at);
		draw(g);
	}

	public final void setPosition(m at) {
		setPosition(at.a, at.b);
	}

	public final void moveTo(int x, int y) {
		setPosition(x, y);
	}
}
