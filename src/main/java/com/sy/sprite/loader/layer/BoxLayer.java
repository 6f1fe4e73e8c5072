package com.sy.sprite.loader.layer;

import com.sy.sprite.loader.Track;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.k;
import javax.microedition.b.m;
import javax.microedition.b.o;

/**
 * One layer of boxes per frame of a track.
 */
public final class BoxLayer {
	private final Track track;
	private o[][] frames = new o[0][];

	public BoxLayer(Track track) {
		this.track = track;
	}

	/**
	 * An int frame count, then per frame an int box count and that many boxes.
	 */
	public final void read(DataInputStream dis) throws IOException {
		frames = new o[dis.readInt()][];
		for (int n = 0; n < frames.length; n++) {
			frames[n] = new o[dis.readInt()];
			for (int i = 0; i < frames[n].length; i++) {
				frames[n][i] = new o();
				frames[n][i].a(dis);
			}
		}
	}

	/**
	 * The frame's boxes; a frame with none gives one empty box.
	 */
	public final o[] getPoints(int frame) {
		if (frame < frames.length && frames[frame].length > 0) {
			return frames[frame];
		}
		return new o[] { new o() };
	}

	public final void paint(k g, m at, int frame) {
		o[] boxes = getPoints(frame);
		for (int n = 0; n < boxes.length; n++) {
			o box = boxes[n].c();
			box.a(at);
			g.a(box);
		}
	}
}
