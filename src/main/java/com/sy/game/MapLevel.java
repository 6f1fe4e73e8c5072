/*
 * Level variant that sizes its grid from the screen in 105-pixel tiles, takes its tiles from
 * 0.png, and lowers the 900 time limit by 2 for each tickCount.
 */
package com.sy.game;

import javax.microedition.b.Image;

import com.sy.board.TileSheet;

/**
 * @ClassName: MapLevel
 */
public final class MapLevel extends Level {
	private int tileSize;

	public MapLevel() {
		this.tileSize = 105;

	}

	public final void refresh() {
		timeLimit = 900;
		timeLimit -= tickCount * 2;
		// For example, H=480 and I=800 give 480/105-1 = 3 columns and 800/105+2 = 9 rows.
		int cols = H / this.tileSize - 1;
		int rows = I / this.tileSize + 2;
		Image mapImage = tileSet.getImage("0.png");
		TileSheet tiles = new TileSheet(mapImage);
		// tileRows is capped both at 5 and at the sheet's tile count.
		int tileRows = 5 > tiles.getTileCount() ? tiles.getTileCount() : 5;

		game.levelBoard.resetGrid(tileRows, rows, cols);
		game.levelBoard.applyGravity(tickCount);
		game.loadLevel(tiles);

	}
	
}
