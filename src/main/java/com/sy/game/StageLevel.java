/*
 * Builds a stage level: the time limit is 520 minus half of tickCount, and the row count starts at
 * 5, rises by one for each tickCount above 3 and is capped at 12. The map file is picked from a
 * per-stage offset plus tickCount, modulo 40.
 */
package com.sy.game;

import javax.microedition.b.Image;

import com.sy.board.TileSheet;

/**
 * @ClassName: StageLevel
 */
public final class StageLevel extends Level {
	public final void refresh() {
	    timeLimit = 520;
	    timeLimit -= tickCount / 2;

	    int rows=5;
	    if(tickCount>3)
	    	rows=5+tickCount-3;
	    if(rows>12)
	    	rows=12;
	    int dt[]=new int[]{0,30,20,10};
	    // stageIndex must be 0 to 3 to index dt; for example stageIndex 1 and tickCount 15 give
	    // (30+15)%40 = 5 and load 5.m.
	    int t=dt[stageIndex];
	    t=(t+tickCount) % 40;
	    game.levelBoard.loadLevel(t+".m", tileSet);

	    Image mapImage = tileSet.getImage(stageIndex + ".png");
	    TileSheet tiles = new TileSheet(mapImage);

	    // The row count passed to shuffle is also capped at the sheet's tile count.
	    int tileRows = rows > tiles.getTileCount() ? tiles
	        .getTileCount() : rows;

	    game.levelBoard.shuffle(tileRows );

	    game.loadLevel(tiles);
 
	  }
}
