/*
 * Base for level screens, keeping level data in static fields shared by every subclass: the tile
 * resource pack, stage index, mode, time limit, a counter and the game. init must run before any
 * refresh that reads tileSet or game. tick increments tickCount and then calls the subclass's
 * refresh.
 */
package com.sy.game;

import javax.microedition.b.Screen;

import com.sy.android.PuzzleGame;

/**
 * @ClassName: Level
 */
public abstract class Level extends Screen {
	public static javax.microedition.resource.ResourcePack tileSet;
	public static int stageIndex;
	public static int  mode=0;
	public static int getMode() {
		return mode;
	}
	public static void setMode(int mode) {
		Level.mode = mode;
	}
	public static int tickCount;// 通过自动加1累加
	public static PuzzleGame game;
	public static void init(PuzzleGame gameInstance) {
		tileSet = javax.microedition.resource.ResourcePack.open("map.z1");
		game = gameInstance;
	}
	public static int timeLimit;

	public static int getTimeLimit() {
		return timeLimit;
	}

	public abstract void refresh();

	public final void tick() {// 主要方法
		tickCount++;
		refresh();
	}
}
