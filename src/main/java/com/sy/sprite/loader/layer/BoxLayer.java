package com.sy.sprite.loader.layer;

import com.sy.sprite.loader.Track;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

/**
 * One layer of boxes per frame of a track.
 */
public final class BoxLayer {
	private final Track track;
	private Rectangle[][] frames = new Rectangle[0][];

	public BoxLayer(Track track) {
		this.track = track;
	}

	/**
	 * An int frame count, then per frame an int box count and that many boxes.
	 */
	public final void read(DataInputStream dis) throws IOException {
		// The counts come straight from the stream. A negative count throws
		// NegativeArraySizeException.
		frames = new Rectangle[dis.readInt()][];
		for (int n = 0; n < frames.length; n++) {
			frames[n] = new Rectangle[dis.readInt()];
			for (int i = 0; i < frames[n].length; i++) {
				frames[n][i] = new Rectangle();
				frames[n][i].a(dis);
			}
		}
	}

	/**
	 * The frame's boxes; a frame with none gives one empty box.
	 */
	public final Rectangle[] getPoints(int frame) {
		// A frame past the end, or one with no boxes, falls back to a single zero-sized box at the
		// origin. Callers always get at least one box.
		if (frame < frames.length && frames[frame].length > 0) {
			return frames[frame];
		}
		return new Rectangle[] { new Rectangle() };
	}

	public final void paint(Graphics g, Point at, int frame) {
		Rectangle[] boxes = getPoints(frame);
		for (int n = 0; n < boxes.length; n++) {
			// Works on a copy, so the stored box is not moved by the offset.
			Rectangle box = boxes[n].c();
			box.a(at);
			// Drawn as an outline in the current colour.
			g.a(box);
		}
	}
}
