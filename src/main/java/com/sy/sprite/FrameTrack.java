/*
 * An ordered list of frame ids, each with a display time, read from an act file. ActorAnimator
 * walks this list by index.
 */
package com.sy.sprite;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameTrack {
	private int[] frameIds;
	ActFile owner;
	private int[] frameTimes;
	private String trackName;

	public final int frameCount() {
		return frameIds.length;
	}

	public final int getFrameId(int index) {
		return frameIds[index];
	}

	final void load(DataInputStream dis, ActFile owner) throws IOException {
		this.owner = owner;
		dis.readInt();
		dis.readUTF();
		trackName = dis.readUTF();
		int frameCount = dis.readInt();
		frameIds = new int[frameCount];
		frameTimes = new int[frameCount];
		// Each entry starts with an int and a string, both of which are discarded.
		for (int index = 0; index < frameCount; index++) {
			dis.readInt();
			dis.readUTF();
			frameIds[index] = dis.readInt();
			frameTimes[index] = dis.readInt();
		}
	}

	public final int getFrameTime(int index) {
		return index < frameTimes.length ? frameTimes[index] : 0;
	}
}
