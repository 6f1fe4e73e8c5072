/*
 * Holds four item counters, each starting at 5, and spends them on the shared PuzzleGame: index 0
 * adds time, 1 calls matchFirstPair, 2 places a hint pair on the path ends, and 3 mixes the board
 * cells. Each use method acts only when its counter is above zero, lowers that counter by one and
 * then calls saveData. refresh copies the game's remaining time and the target onto the score bar,
 * and copies each counter onto its slot part, so slot i always shows itemCounts[i].
 */
package com.sy.game;

import java.util.Vector;

import javax.microedition.b.Point;

import com.sy.android.PathState;
import com.sy.android.PuzzleGame;
import com.sy.sprite.part.AttackPart;
import com.sy.sprite.part.ScoreBar;
import com.sy.sprite.Frame;

/**
 * @ClassName: ItemPanel
 */
public final class ItemPanel {
	public int[] itemCounts;

	/**
	 * Needs PuzzleGame.instance and its background frame to exist already; attack parts 2 to 5 of
	 * that frame become slots 0 to 3, in the same order as itemCounts.
	 */
	public ItemPanel() {
		this.maxTotal = 1000;
		this.targetValue = 1000;

		this.itemCounts = new int[] { 5, 5, 5, 5 };

		this.slots = new AttackPart[4];
		this.game = PuzzleGame.instance;

		Frame frame = this.game.background.getCurrentFrame();
		this.timeBar = frame.getScoreBar(); 
		this.slots[0] = frame.getAttackPart(2);
		this.slots[1] = frame.getAttackPart(3);
		this.slots[2] = frame.getAttackPart(4);
		this.slots[3] = frame.getAttackPart(5);
	}

	private int maxTotal;
	private int targetValue;
	private AttackPart[] slots;
	private PuzzleGame game;
	ScoreBar timeBar;

	public final void refresh() {
		// targetValue starts at 1000 and is changed only through setTarget.
		this.timeBar.setValue(this.game.timeLeft, this.targetValue);
		for (int i = 0; i < this.itemCounts.length; i++)
			this.slots[i].setCount(this.itemCounts[i]);
	}

	public final void setTarget(int target) {
		this.targetValue = target;
	}

	public final void useExtraTime() {
		if (this.itemCounts[0] > 0) {
			// Adds 50 to the shared timeLeft and caps it at maxTotal, so 980 becomes 1030 and is
			// then clamped to 1000.
			this.game.timeLeft=this.game.timeLeft+50;
			if (this.game.timeLeft > this.maxTotal)
				this.game.timeLeft = this.maxTotal;
			this.itemCounts[0]=this.itemCounts[0]-1;
			this.game.saveData();
		}
	}

	public final void useMatchPair() {
		if (this.itemCounts[1] > 0) {
			// The count is checked again after matchFirstPair, since that call may change the
			// counts.
			this.game.matchFirstPair();
			if (this.itemCounts[1] > 0) {
				this.itemCounts[1]=this.itemCounts[1]-1;
				this.game.saveData();
			}
		}
	}

	public final void useShuffle() {
		if (this.itemCounts[3] > 0) {
			this.game.levelBoard.mixCells();
			this.itemCounts[3]=this.itemCounts[3]-1;
			this.game.saveData();
		}
	}

	public final void useHint() {
		if (this.itemCounts[2] > 0) {
			// A hint is used up even when the board gives back no pair of cells.
			Vector<Point> pair = game.levelBoard.findFirstPair(game.getMap());
			// Only a result of exactly two points is copied to the path ends; any other size
			// leaves them as they were.
			if (pair.size() == 2) {
				Point c1 = (Point) pair.elementAt(0);
				Point c2 = (Point) pair.elementAt(1);
				PathState path = this.game.path;
				path.endA.d(c1);
				path.endB.d(c2);
			}
			this.itemCounts[2]=this.itemCounts[2]-1;
			this.game.saveData();
		}

	}
	 
}
