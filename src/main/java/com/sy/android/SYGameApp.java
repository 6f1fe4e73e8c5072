package com.sy.android;

import javax.microedition.midlet.MIDlet;

public class SYGameApp extends MIDlet {
	@Override
	public final void a() {
		this.a(1280, 720);
		this.a(new PuzzleGame());
	}
}
