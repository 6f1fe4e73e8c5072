/*
 * One frame of an act: a list of parts drawn in order, plus body, attack and touch box lists read
 * from the stream. Each part is created according to the kind coded in its header. The boxes serve
 * debug drawing, touch hit tests and the actor's bounds. copy builds a separate frame with negated
 * box and part values, which ActorAnimator uses for stopped actors.
 */
package com.sy.sprite;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

import com.sy.sprite.part.AttackPart;
import com.sy.sprite.part.ScoreBar;

public final class Frame {
	private Part[] parts;
	private String frameName = "";
	private int partCount;
	private ActFile act;
	private Rectangle[] bodyHitBoxes;
	private Rectangle[] attackHitBoxes;
	private boolean hasAttack;
	private Rectangle[] touchHitBoxes;

	Frame(ActFile act) {
		this.act = act;
		this.hasAttack = false;
	}

	/**
	 * Fills every slot with a plain Part so that no slot is null. load then replaces each slot.
	 */
	private void allocParts(int count) {
		partCount = count;
		parts = new Part[partCount];
		for (int i = 0; i < partCount; i++) {
			parts[i] = new Part(act);
		}
	}

	/**
	 * The c() result of each touch box is given the owner's position and tested against the point.
	 * The first box that passes wins, so file order sets priority. With no touch boxes, or no hit,
	 * the result is -1.
	 */
	public final int hitTestIndex(Point p) {
		int hitX = p.a;
		int hitY = p.b;
		if (touchHitBoxes != null) {
			Point mp = act.getOwner().getPosition();
			for (int i = 0; i < touchHitBoxes.length; i++) {
				Rectangle or = touchHitBoxes[i].c();
				or.a(mp);
				if (or.b(hitX, hitY)) {
					return i;
				}
			}
		}

		return -1;
	}

	public final Part getPart(int i) {
		return (i >= 0) && (i < parts.length) ? parts[i] : null;
	}

	public final Rectangle getBodyBox() {
		// A frame without body boxes returns a new empty Rectangle instead of failing.
		return bodyHitBoxes.length > 0 ? bodyHitBoxes[0] : new Rectangle();
	}

	final void load(DataInputStream dis) throws IOException {
		int version = dis.readInt();
		frameName = dis.readUTF();

		partCount = dis.readInt();
		allocParts(partCount);
		for (int i = 0; i < partCount; i++) {
			// The hundreds digit selects the part kind, the rest is its format version
			int type = dis.readInt();
			// For example, 105 creates an AttackPart that is read with format version 5.
			int id = type % 100;
			switch (type / 100) {
			case 0:
				parts[i] = new Part(act);
				parts[i].load(dis, id);
				break;
			case 1:
				parts[i] = new AttackPart(act);
				parts[i].load(dis, id);
				break;
			case 2:
				parts[i] = new ScoreBar(act);
				parts[i].load(dis, id);
			}
		}

		hasAttack = dis.readBoolean();
		if (hasAttack) {
			int hitBoxCount = dis.readInt();

			// Below version 2, a zero count still reads one box: count 0 at version 1 allocates
			// and reads one rectangle.
			attackHitBoxes = new Rectangle[(hitBoxCount == 0) && (version < 2) ? hitBoxCount + 1 : hitBoxCount];
			for (int i = 0; i < attackHitBoxes.length; i++) {
				attackHitBoxes[i] = new Rectangle();
				attackHitBoxes[i].a(dis);
			}

		}

		{
			int bodyCount = dis.readInt();

			bodyHitBoxes = new Rectangle[(bodyCount == 0) && (version < 2) ? bodyCount + 1
					: bodyCount];
			for (int i = 0; i < bodyHitBoxes.length; i++) {
				bodyHitBoxes[i] = new Rectangle();
				bodyHitBoxes[i].a(dis);
			}
			// Two flags after the body boxes are read and discarded.
			dis.readBoolean();
			dis.readBoolean();
		}
		// With a zero count, touchHitBoxes stays null, and hitTestIndex and drawBoxes both check
		// for that.
		int touchCount = dis.readInt();
		if (touchCount > 0) {
			touchHitBoxes = new Rectangle[touchCount];
			for (int i = 0; i < touchCount; i++) {
				touchHitBoxes[i] = new Rectangle();
				touchHitBoxes[i].a(dis);
			}
		}
	}

	/**
	 * boxType 0 draws body boxes, 1 draws attack boxes only if the frame has them, and 2 draws
	 * touch boxes labelled with their index. Any other value draws nothing.
	 */
	public final void drawBoxes(Graphics g, int offsetX, int offsetY, int boxType) {
		int i;
		int mask = 16776960;

		switch (boxType) {
		case 0:
			for (i = 0; i < bodyHitBoxes.length; i++) {
				bodyHitBoxes[i].a(g, offsetX, offsetY, mask, "身体");
			}
			break;
		case 1:
			mask = 16711680;
			if (hasAttack) {
				for (i = 0; i < attackHitBoxes.length; i++) {
					attackHitBoxes[i].a(g, offsetX, offsetY, mask, "攻击");
				}
			}
			break;
		case 2:
			mask = 16711680;
			if (touchHitBoxes != null) {
				for (i = 0; i < touchHitBoxes.length; i++) {
					touchHitBoxes[i].a(g, offsetX, offsetY, mask, "触摸"+i);
				}
			}
		}
	}

	public final void drawParts(Graphics g, Point offset) {
		for (int i = 0; i < parts.length; i++) {
			parts[i].draw(g, offset);
		}
	}

	/**
	 * Each part is copied and then passed through mirrorFrom. Each box's a field becomes the
	 * negated a() of the original. Touch boxes and the frame name are not carried over, so the
	 * copy's hitTestIndex always gives -1.
	 */
	public final Frame copy() {
		int parCount = parts.length;
		Frame newFrame = new Frame(act);
		newFrame.allocParts(parCount);
		for (int i = 0; i < parCount; i++) {
			newFrame.parts[i] = parts[i].copy();
			newFrame.parts[i].mirrorFrom(parts[i]);
		}
		newFrame.hasAttack = hasAttack;
		if (hasAttack) {
			newFrame.attackHitBoxes = new Rectangle[attackHitBoxes.length];
			for (int i = 0, is = newFrame.attackHitBoxes.length; i < is; i++) {
				newFrame.attackHitBoxes[i] = attackHitBoxes[i].c();
				newFrame.attackHitBoxes[i].a = -attackHitBoxes[i].a();
			}

		}
		newFrame.bodyHitBoxes = new Rectangle[bodyHitBoxes.length];
		for (int i = 0, is = newFrame.bodyHitBoxes.length; i < is; i++) {
			newFrame.bodyHitBoxes[i] = bodyHitBoxes[i].c();
			newFrame.bodyHitBoxes[i].a = -bodyHitBoxes[i].a();
		}

		return newFrame;
	}

	public final AttackPart getAttackPart(int i) {
		Part p = getPart(i);
		if (p instanceof AttackPart) {
			return (AttackPart) p;
		}
		return null;
	}

	/**
	 * The score bar is always looked up at index 1.
	 */
	public final ScoreBar getScoreBar() {
		Part p = getPart(1);
		if (p instanceof ScoreBar) {
			return (ScoreBar) p;
		}
		return null;
	}
}
