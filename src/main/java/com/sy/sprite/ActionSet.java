/*
 * One named action read from an act file: a header int and string are skipped, then the label is
 * read, followed by a counted list of frame tracks, each loaded from the same stream in order.
 */
package com.sy.sprite;

import java.io.DataInputStream;
import java.io.IOException;

final class ActionSet {
	private String label;
	private FrameTrack[] tracks;

	public int trackCount() {
		return tracks.length;
	}

	public ActionSet() {
	}

	ActionSet(DataInputStream dis, ActFile act2) throws IOException {
		dis.readInt();
		dis.readUTF();
		label = dis.readUTF();
		int trackCount = dis.readInt();
		tracks = new FrameTrack[trackCount];
		for (int index = 0; index < trackCount; index++) {
			tracks[index] = new FrameTrack();
			tracks[index].load(dis, act2);
		}
	}

	public final FrameTrack getTrack(int i) {
		return tracks[i];
	}
}
