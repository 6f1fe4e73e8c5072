/*
 * Shared state for one tile connection: a highlighted pair, the route points, the matched cells, a
 * connected flag, and the direction and bridge image PuzzleGame uses when drawing the route.
 */
package com.sy.android;

import java.util.Vector;

import javax.microedition.resource.ImageLoader;
import javax.microedition.b.Image;
import javax.microedition.b.Point;

public final class PathState {
	public Point endA = new Point();
	public Point endB = new Point();
	public Vector pathPoints = new Vector();

	public Point fromPos = new Point();
	public Point toPos = new Point();

	public boolean connected = false;

	int direction = 1;
	Image bridgeImage;
	
	public PathState()
	{
		bridgeImage = ImageLoader.loadImageFrom("guang0.png", "res");
	}
}
