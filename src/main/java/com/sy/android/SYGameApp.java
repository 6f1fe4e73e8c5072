/*
 * Starts the game at 1280 by 720 with a new PuzzleGame as root.
 */
package com.sy.android;

import javax.microedition.midlet.MIDlet;

public class SYGameApp extends MIDlet {
	@Override
	public final void startApp() {
		this.setScreenSize(1280, 720);
		this.setRoot(new PuzzleGame());
	}
}
