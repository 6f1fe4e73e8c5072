package com.sy.android;

import java.util.Vector;

import javax.microedition.resource.ImageLoader;
import javax.microedition.b.l;
import javax.microedition.b.m;

public final class PathState {
	public m endA = new m();
	public m endB = new m();
	public Vector pathPoints = new Vector();

	public m fromPos = new m();
	public m toPos = new m();

	public boolean connected = false;

	int direction = 1;
	l bridgeImage;
	
	public PathState()
	{
		bridgeImage = ImageLoader.loadImageFrom("guang0.png", "res");
	}
}
