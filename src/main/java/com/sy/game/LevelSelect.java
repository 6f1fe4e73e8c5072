/*
 * Draws the select layout over a four-colour gradient, labels each of its first 32 parts with the
 * number i+1, and puts the lock image on every level whose unlock entry is zero or less. Pressing
 * an unlocked level stores its index in Level.tickCount, sets game state 0 and refreshes that
 * state; a locked level passes a MessageDialog to a, and button 32 passes a new MainMenu to a.
 */
package com.sy.game;

import javax.microedition.b.Graphics;
import javax.microedition.b.Image;
import javax.microedition.b.LayoutScreen;
import javax.microedition.b.NumberDrawer;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

import com.sy.android.PuzzleGame;
import com.sy.sprite.Frame;

/**
 * @ClassName: LevelSelect
 */
public final class LevelSelect extends LayoutScreen {
	public LevelSelect() {
		super("select");
		this.levelNumbers = getNumberDrawer();
		this.unlocked = PuzzleGame.instance.getLevelUnlocks();
		this.lockIcon = getLockImage();
	}

	private NumberDrawer levelNumbers;

	private int[] unlocked;

	Image lockIcon;

	public final void a(Graphics g) {
		Rectangle areaRect = new Rectangle(0, 0, H, I);
		g.a(areaRect, new String[] { "#823ea7", "#2D4DAF", "#132D7F",
				"#5168c6" });

		super.a(g);

		Point p = null;
		Frame frame = getCurrentFrame();
		for (int i = 0; i < 32; i++) {
			p = frame.getPart(i).getPosition();
			// One-digit labels get a larger x offset than two-digit ones: part 0 (label 1) moves
			// by (36, 28), while part 9 (label 10) moves by (16, 28).
			if (i < 9)
				p.a(36, 28);
			else
				p.a(16, 28);
			this.levelNumbers.draw(g, p, i+1);
			// The lock offset is applied to the already shifted label point, so it is relative to
			// the number's position.
			if (this.unlocked[i] <= 0) {
				if (i < 9)
					p.a(-5, -15);
				else
					p.a(10, -15);
				g.a(this.lockIcon, p);
			}
		}
	}

	public final void buttonPressed(int index) {
		i();
		switch (index) {
		case -1:
			return;
		case 32:
			a(new MainMenu());
			break;

		default:
			if (unlocked[index] > 0) {
				Level.tickCount = index;
				PuzzleGame.instance.setState(0);
 
			    PuzzleGame.instance.state.refresh();
			} else
				a(new MessageDialog("前一关还未通过"), true);
			
			break;
		}
	}
	
}
