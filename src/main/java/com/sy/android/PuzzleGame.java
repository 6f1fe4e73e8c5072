/*
 * Runs the tile-matching board. The constructor loads sounds, images and the saved record, opens
 * the first level of each stage and shows MainMenu. A board press in a(Point) places touchPos on a
 * tile and calls b(4), which takes a first tile, then a second, and passes both to tryMove; equal
 * nonzero tiles with a route from levelBoard start a short animation. The a(Graphics) override
 * then shows the match sprites, clears both cells when they finish, scores, and reshuffles or ends
 * the level, while counting timeLeft down. Progress, tool counts, best score and the purchase flag
 * share one record under saveKey.
 */
package com.sy.android;

import com.sy.board.PairBoard;
import com.sy.board.TileSheet;
import com.sy.game.ItemPanel;
import com.sy.game.Level;
import com.sy.game.MainMenu;
import com.sy.game.MapLevel;
import com.sy.game.ResultScreen;
import com.sy.game.StageLevel;
import com.sy.game.SystemMenu;
import com.sy.menu.BuyGameMenu;
import com.sy.menu.ShopMenu;
import com.sy.overlay.Overlays;
import com.sy.ui.widget.Label;
import com.sy.ui.widget.Layout;

import java.util.Vector;

import javax.microedition.resource.ImageLoader;
import javax.microedition.b.Graphics;
import javax.microedition.b.Image;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;
import javax.microedition.b.Screen;
import javax.microedition.b.Size;
import javax.microedition.c.Sound;
import javax.microedition.d.RecordReader;
import javax.microedition.d.RecordWriter;
import javax.microedition.midlet.MIDlet;

public final class PuzzleGame extends Screen  {
	/**
	 * Name of the single record that the constructor reads and saveData writes.
	 */
	private final static String saveKey = "syGame3Fllk";

	// Application instance
	public static PuzzleGame instance;

	// Board resources
	public PairBoard levelBoard = new PairBoard();
	Rectangle mapLayer = new Rectangle();
	Rectangle cursorLayer = new Rectangle();
	int[][] map;
	TileSheet tileRenderer;

	/**
	 * Pixel edge of one cell; board positions are column or row times this, e.g. column 3 starts
	 * 315 px past mapLayer's a coordinate.
	 */
	public int tileSize = 105;
	Size mapSize = new Size();

	/**
	 * Set to 4 by tryMove on a found route; a(Graphics) lowers it once per call, shows the sprites
	 * when it reaches 3 and draws the route while it stays above 0, which is three calls.
	 */
	public int animTimer;
	Point firstPos = new Point();
	Point secondPos = new Point();
	Point touchPos = new Point();
	/**
	 * True while a first tile is selected; b(int) then treats the next selection as the second
	 * tile.
	 */
	boolean moving;
	int hintCount = 8;
	public boolean paused = false;

	/**
	 * Replaced by Level.getTimeLimit() in loadLevel; drops by one every third a(Graphics) call, so
	 * a limit of 300 lasts 900 calls.
	 */
	public int timeLeft = 1000;
	private int frameCount = 0;
	/**
	 * Set by tryMove when a route is found and cleared when the sprites start, so each match
	 * starts them once.
	 */
	private boolean matchFound = false;
	/**
	 * Set only by matchFirstPair, so the next found match plays bombSound instead of toSound and
	 * vibration.
	 */
	private boolean useBomb = false;

	/**
	 * BuyGameMenu sets purchased through the class; it is loaded and saved with the record.
	 */
	public static int score = 0;
	public static boolean purchased = false;

	private static int bestScore = 0;

	// Sound
	private static Sound pressSound;
	Sound toSound;
	Sound useToolSound;
	Sound bombSound;
	Sound winSound;
	Sound loseSound;
	/**
	 * Four stages of 32 levels; a 1 at a level index marks that level unlocked.
	 */
	private int[][] levelProgress;

	Label touchMarker;
	Image selectImage;

	// ///////////////////////////////////////////
	// STATE / LEVELS
	// ///////////////////////////////////////////

	public StageLevel stageLevel;
	public MapLevel endlessLevel;
	public Level state;

	public PathState path;
	Label secondSprite;
	Label firstSprite;
	public Layout background;
	public ItemPanel toolBag;

	// ///////////////////////////////////////////
	// MAIN APP STATE
	// ///////////////////////////////////////////
	public PuzzleGame() {
		instance = this;

		// Unlocked levels per stage
		levelProgress = new int[4][32];

		pressSound = new Sound("pressbutton.ogg", (byte) 0);
		toSound = new Sound("toObj.ogg");
		useToolSound = new Sound("useTool.ogg");
		bombSound = new Sound("bomb1.ogg");
		winSound = new Sound("win.ogg");
		loseSound = new Sound("lose.ogg");

		touchMarker = new Label("x");
		selectImage = ImageLoader.loadImageFrom("sel2.png", "res");

		stageLevel = new StageLevel();
		endlessLevel = new MapLevel();
		path = new PathState();
		firstSprite = new Label("e02", 1);
		secondSprite = new Label("e02", 1);

		// INitialize everything
		Level.init(this);
		this.secondSprite.setVisible(false);
		this.firstSprite.setVisible(false);

		this.background = new Layout("bg");

		toolBag = new ItemPanel();

		// Load levels - Progress
		try {
			// A null store means no saved record, so the defaults stay; the reads below must
			// follow saveData's write order exactly, or every later value comes from the wrong
			// slot.
			RecordReader store = RecordReader.open(saveKey);
			if (store != null) {
				// Load levels
				for (int x = 0; x < this.levelProgress.length; x++)
					for (int y = 0; y < this.levelProgress[x].length; y++)
						this.levelProgress[x][y] = store.readInt();
				// Load Items
				ItemPanel toolbag = this.toolBag;
				for (int item = 0; item < toolbag.itemCounts.length; item++)
					toolbag.itemCounts[item] = store.readInt();
				// Load best score
				bestScore = store.readInt();
				purchased = store.readBoolean();
				store.close();
			}
		} catch (Exception e) {
			// A failed read keeps whatever was loaded before the failure and leaves the rest at
			// their defaults.
			e.printStackTrace();
			System.out.println("---读取数据有问题" + e);
		}

		// The game starts in mode 1, the endless MapLevel, with Level.tickCount reset to 0.
		setState(1);
		// Runs after loading, so the first level of every stage is open even when the record
		// stored 0 there.
		for (int x = 0; x < this.levelProgress.length; x++)
			levelProgress[x][0] = 1;

		state.refresh();
		p();
		
		this.a(new MainMenu());
	}

	/**
	 * Resolves a second selection against the first: a true firstPos.a(secondPos) drops the
	 * selection; equal nonzero tiles ask levelBoard for a route; a different nonzero tile goes to
	 * firstPos.d with moving kept only when from is nonzero; an empty second cell just ends the
	 * selection.
	 */
	private void tryMove() {
		this.pressSound.play();
		// Map rows are indexed by a point's b and columns by its a.
		int from = map[firstPos.b][firstPos.a];
		int to = map[secondPos.b][secondPos.a];
		if (firstPos.a(secondPos))
			moving = false;
		else if ((from == to) || (to == 0)) {
			// Check if we can find a route between the two tiles
			if (to != 0) {
				path.pathPoints.removeAllElements();

				Point fromPos = firstPos;
				Point toPos = secondPos;

				if (!fromPos.a(toPos)) {
					PathState route = path;
					boolean found;
					if (!fromPos.a(toPos)) {
						// Only a route of more than one point counts as connected.
						route.pathPoints = instance.levelBoard.findPath(fromPos, toPos);
						route.fromPos = fromPos.a();
						route.toPos = toPos.a();
						// Hide the highlighted pair when it is the one being matched
						if (fromPos.a(route.endA) && toPos.a(route.endB)
								|| fromPos.a(route.endB) && toPos.a(route.endA)) {
							route.endA.b(0, 0);
							route.endB.b(0, 0);
						}
						if (route.pathPoints.size() > 1) {
							instance.animTimer = 4;
							route.connected = true;
							if (route.endA.a != 0) {
								route.endA.b(0, 0);
								route.endB.b(0, 0);
							}
							found = true;
						} else {
							found = false;
						}
					} else {
						found = false;
					}
					// matchFound feeds a(Graphics), which starts the removal sprites when
					// animTimer reaches 3.
					matchFound = found;

					if (matchFound) {
						if (useBomb) {
							bombSound.play();
							useBomb = false;
						} else {
							toSound.play();
							vibrate();
						}
					}
				}
			}
			moving = false;

			// pathPoints is empty here when findPath returned no points; the second tile then goes
			// to firstPos.d as in the else branch, while a one-point route leaves nothing
			// selected.
			if ((path.pathPoints.size() == 0) && (to != 0)) {
				// SWITCH
				firstPos.d(secondPos);
				if (from != 0) {
					moving = true;
				}
			}
		} else {
			// SWITCH
			firstPos.d(secondPos);
			if (from != 0) {
				moving = true;
			}
		}
	}

	/**
	 * Called on each found match that is not a bomb, and again when its tiles are cleared.
	 */
	private static void vibrate() {
		MIDlet.getInstance().vibrate(new int[] { 10, 20 });
	}

	/**
	 * Mode 1 selects endlessLevel and restarts Level.tickCount at 0; any other mode selects
	 * stageLevel and keeps tickCount.
	 */
	public final void setState(int game_state) {
		Level.setMode(game_state);
		if (game_state == 1) {
			Level.tickCount = 0;
			state = endlessLevel;
		} else {
			state = stageLevel;
		}
	}

	/**
	 * Until this runs, map is null and a(Graphics) returns before any board logic; it takes the
	 * grid levelBoard holds after q(), sizes the layers and resets timer and selection.
	 */
	public final void loadLevel(TileSheet theTiles) {
		// Touch pos
		this.touchPos.b(-1000, -1000);

		// Generate and setup a board
		q();
		this.map = levelBoard.getGrid();
		this.tileRenderer = theTiles;

		int timerSize = Level.getTimeLimit();
		toolBag.setTarget(timerSize);
		timeLeft = timerSize;

		// E.g. 10 columns by 8 rows at 105 px gives 1050 x 840, and cursorLayer.d gets 840 x 630,
		// two tiles less each way.
		mapSize.set(this.map[0].length * tileSize, this.map.length * tileSize);
		mapLayer.c = mapSize.width;
		mapLayer.d = mapSize.height;
		cursorLayer.d(mapSize.width - tileSize * 2, mapSize.height - tileSize * 2);

		path.endA.b(-1000, 0);
		path.endB.b(-1000, 0);

		this.touchPos.a(tileSize + 1, tileSize + 1);
		moving = false;

		// While purchased is false, Level.tickCount 3 or more opens BuyGameMenu over the board; 0
		// to 2 never do.
		if ((Level.tickCount > 2) && purchased == false) {
			this.a(new BuyGameMenu(), true);

		}
	}

	/**
	 * Each call lays out the layers and draws the background, then advances timers and board
	 * state, so game time and animations are counted in calls.
	 */
	@Override
	public final void a(Graphics canvas) {
		// Clear screen
		canvas.a(0x0);
		canvas.c(0, 0, H, I);

		mapLayer.c(60, (I - mapSize.height) / 2 + 25);
		cursorLayer.c(mapLayer.a + tileSize, mapLayer.b + tileSize);

		background.paint(canvas);

		this.toolBag.refresh();
		// While any overlay is open the method stops here, so timeLeft, frameCount and animTimer
		// stay frozen behind menus.
		if (Overlays.count() > 0)
			return;

		if (map == null) {
			// Board not loaded
			return;
		}
		this.frameCount++;
		if (this.frameCount % 3 == 0) {
			timeLeft--;
			if (timeLeft < 0)
				timeLeft = 0;
		}

		// Keeps frameCount bounded.
		if (this.frameCount > 100000)
			this.frameCount = 0;

		// Render tiles
		for (int y = 0; y < map.length; y++) {
			for (int x = 0; x < map[y].length; x++) {
				canvas.a(0xFF0000);
				// Value 0 is an empty cell and is skipped; value v draws sheet tile v - 1, so tile
				// 1 uses index 0.
				if ((map[y][x] > 0) && (tileRenderer != null)) {
					tileRenderer.drawTile(canvas, mapLayer.a + x * tileSize,
							mapLayer.b + y * tileSize, map[y][x] - 1);
				}
			}
		}

		// Render cursor point
		Point actualTouch = this.touchPos.a();
		actualTouch.a(tileSize / 2, tileSize / 2);
		touchMarker.drawAt(canvas, actualTouch);

		// Render first point
		if (moving) {
			if (this.selectImage != null) {
				canvas.a(this.selectImage, mapLayer.a + firstPos.a * tileSize
						+ 3, mapLayer.b + firstPos.b * tileSize + 3);
			}
		}
		// Render the TWO point (connection possible)
		if (path.endA.a != 0) {
			if (instance.selectImage != null) {
				canvas.a(this.selectImage, mapLayer.a + path.endA.a * tileSize
						+ 3, mapLayer.b + path.endA.b * tileSize + 3);
				canvas.a(this.selectImage, mapLayer.a + path.endB.a * tileSize
						+ 3, mapLayer.b + path.endB.b * tileSize + 3);

			}
		}

		this.animTimer--;
		if (animTimer < 0)
			animTimer = 0;

		// Setup sprites to show
		if (this.animTimer == 3 && matchFound) {
			matchFound = false;
			if (firstSprite != null) {
				// Show
				this.firstSprite.setVisible(true);
				this.secondSprite.setVisible(true);

				// Setup And Draw
				Point spritePos = mapLayer.b();
				spritePos.a(firstPos.a * tileSize, firstPos.b * tileSize);
				spritePos.a(tileSize / 2, tileSize / 2);
				firstSprite.setPosition(spritePos);
				// Other
				spritePos = mapLayer.b();
				spritePos.a(secondPos.a * tileSize, secondPos.b * tileSize);
				spritePos.a(tileSize / 2, tileSize / 2);
				secondSprite.setPosition(spritePos);

			}
		}

		if (firstSprite.isVisible()) {
			firstSprite.draw(canvas);
			secondSprite.draw(canvas);
			// Board changes wait for the sprite action to end and use fromPos and toPos stored by
			// tryMove, since firstPos and secondPos may have changed since.
			if (firstSprite.isActionEnded()) {
				// Apply empty tile
				Point startPath = this.path.fromPos;
				Point endPath = this.path.toPos;
				map[endPath.b][endPath.a] = 0;
				map[startPath.b][startPath.a] = 0;

				vibrate();

				firstSprite.setVisible(false);
				secondSprite.setVisible(false);

				path.pathPoints.removeAllElements();
				// Each pair scores Level.tickCount + 1, e.g. 3 points when tickCount is 2; endless
				// mode also updates bestScore and calls levelBoard.applyGravity.
				score += (Level.tickCount + 1);
				if (Level.getMode() == 1) {
					if (bestScore < score) {
						bestScore = score;
					}
					levelBoard.applyGravity(Level.tickCount);
				}

				// Reshuffle while no move is left, or finish the board
				int count = levelBoard.countCells();
				if (count != 0) {
					while (true) {
						if (count < 0)
							break;

						// Cant get away!
						if (levelBoard.hasMove()) {
							break;
						} else {
							levelBoard.mixCells();
						}
					}
				} else {
					this.animTimer = 0;
					firstSprite.setVisible(false);
					secondSprite.setVisible(false);
					matchFound = false;
					// With map null, later calls return before the board logic, so the win screen
					// opens once.
					map = null;
					winSound.play();
					this.a(new ResultScreen(0));
				}
			}
		}

		// Render path
		int pathLen = path.pathPoints.size();
		int tileSpace = instance.tileSize;
		if (instance.animTimer > 0 && pathLen > 1) {
			for (int segment = 0; segment < (pathLen - 1); segment++) {
				// Make points
				Point pathPointA = (Point) path.pathPoints
						.elementAt(segment);
				Point pathPointB = (Point) path.pathPoints
						.elementAt(segment + 1);

				// ---- Draw the dotted line --------
				if (path.bridgeImage == null) {
					continue;
				}

				// Start and stop
				if (pathPointA.a == pathPointB.a
						&& pathPointA.b == pathPointB.b) {
					continue;
				}

				int amount = 1;
				int rot = 0;
				// Check vertical step
				if (pathPointA.b != pathPointB.b) {
					path.direction = 1;
					rot = 5;
					amount = pathPointA.b - pathPointB.b;
					amount = Math.abs(amount);
					if (pathPointA.b > pathPointB.b)
						path.direction = -1;
				}
				// Check horizontal step
				if (pathPointA.a != pathPointB.a) {
					// Checked after the vertical case, so a segment whose row and column both
					// change is treated as horizontal, with this rot, amount and direction.
					path.direction = 1;
					rot = 0;
					amount = pathPointA.a - pathPointB.a;
					amount = Math.abs(amount);
					if (pathPointA.a > pathPointB.a)
						path.direction = -1;
				}

				// Exactly one of bhorz and bvert is 1, so the step terms below move along the
				// segment's own axis only.
				int bvert = 0;
				int bhorz = 0;
				if (rot == 0)
					bhorz = 1;
				else
					bvert = 1;

				int midx = path.bridgeImage.getWidth();
				int midy = path.bridgeImage.getHeight();
				// Draws amount + 1 pieces, one per cell crossed; e.g. column 2 to column 5 in one
				// row gives amount 3, direction 1 and pieces at steps 0 to 3.
				for (int step = 0; step <= amount; step++) {
					// Calc
					Point origin = mapLayer.b();
					origin.a(pathPointA.a * tileSpace,
							pathPointA.b
									* tileSpace);
					if (bhorz == 1)
						origin.a(step * tileSpace * bhorz
								* path.direction, step
								* tileSpace * bvert
								* path.direction
								- midy / 2);
					if (bvert == 1)
						origin.a(step * tileSpace * bhorz
								* path.direction - midy / 2, step
								* tileSpace * bvert * path.direction);

					origin.a((tileSpace / 2) * bvert,
							(tileSpace / 2) * bhorz);


					// End pieces pass midx / 2 as the width; with direction 1 the start piece is
					// offset half a tile by sign 1 and the end piece gets sign 0, the reverse for
					// direction -1.
					if ((step == 0) || (step == amount)) {
						// Ends only get half of the image
						int sign = 1;
						if (step == 0) {
							sign = (path.direction == -1) ? 0
									: 1;
						}
						if (step == amount) {
							sign = (path.direction == -1) ? 1
									: 0;
						}
						origin.a(bhorz * (tileSpace / 2) * sign, bvert
								* (tileSpace / 2) * sign);
						canvas.a(path.bridgeImage, midx / 2, midy, rot, origin.a, origin.b);
					} else {
						canvas.a(path.bridgeImage, midx, midy, rot, origin.a, origin.b);
					}
				}
			}
		}

		// Should not be below zero
		if (timeLeft == 0) {
			// Setting map to null stops board logic on later calls, so the lose screen opens once;
			// timeLeft never goes below 0 here.
			map = null;
			this.a(new ResultScreen(1));
			loseSound.play();
		}
	}

	/**
	 * Routes a press by background.buttonAt: 0 to 3 use tools, 4 selects a board tile, 5 and 6
	 * open the system and shop menus; it returns true for every index.
	 */
	@Override
	public final boolean a(Point mPos) {
		// Press ONLY
		int buttonPress = this.background.buttonAt(mPos);
		switch (buttonPress) {
		case 0:
		case 1:
		case 2:
		case 3: {
			this.pressSound.play();
			switch (buttonPress) {
			case 0:
				this.toolBag.useExtraTime();
				break;
			case 1:
				this.toolBag.useMatchPair();
				break;
			case 2:
				this.toolBag.useHint();
				break;
			case 3:
				this.toolBag.useShuffle();
				break;
			}

		}
			break;

			// Game board
		case 4: {
			// Only a press that passes cursorLayer's b test on a nonempty cell moves touchPos;
			// b(4) then acts like the select key.
			if (cursorLayer.b(mPos.a, mPos.b)) {
				if (map != null) {
					Point tilePos = mPos.a();
					tilePos.b(mapLayer.b());
					tilePos.a(tileSize);

					if (map[tilePos.b][tilePos.a] != 0) {
						// Snap the touch position to the tile grid
						touchPos.d(mPos);
						touchPos.b(mapLayer.b());
						touchPos.a(tileSize);
						touchPos.a *= tileSize;
						touchPos.b *= tileSize;
						touchPos.a(mapLayer.a + 1, mapLayer.b + 1);
						this.b(4);
					}
				}
			}
		}
			break;

		case 5: {
			this.i();
			this.a(new SystemMenu());
		}
			break;

		case 6: {
			this.i();
			this.a(new ShopMenu());
		}
			break;
		}

		return true;
	}

	public final int[][] getMap() {
		return map;
	}

	// Matches the first pair the board finds
	public final void matchFirstPair() {
		// Proceeds only when findFirstPair returns exactly two points, and useBomb makes tryMove
		// play bombSound for this match; the tool sound plays even when no pair is found.
		Vector bombPair = levelBoard.findFirstPair(map);
		this.useToolSound.play();

		// Moves the marker to -1000, -1000, far from the board.
		this.touchMarker.moveTo(-1000, -1000);
		if (bombPair.size() == 2) {
			useBomb = true;
			Point first = (Point) bombPair.elementAt(0);
			Point second = (Point) bombPair.elementAt(1);
			firstPos.d(first);
			secondPos.d(second);

			moving = true;

			this.tryMove();
		}
	}

	/**
	 * Keys 4 and 53 turn the tile under touchPos into a selection: with moving false it goes to
	 * firstPos and moving is set only on a nonempty cell; with moving true it goes to secondPos
	 * and tryMove resolves the pair.
	 */
	@Override
	public final void b(int key) {
		switch (key) {
		case 4:
		case 53: {
			if (moving) {
				Point tilePos = touchPos.a();
				tilePos.b(mapLayer.b());
				tilePos.a(tileSize);
				secondPos.d(tilePos);

				mapLayer.b();

				tryMove();
			} else {
				Point tilePos = touchPos.a();
				tilePos.b(mapLayer.b());
				tilePos.a(tileSize);
				firstPos.d(tilePos);

				// Check if we should move
				if (map[firstPos.b][firstPos.a] != 0) {
					moving = true;
					this.pressSound.play();
				}
			}
		}
			break;
		}
	}

	/**
	 * Writes levelProgress row by row, each itemCounts entry, bestScore, then purchased; the
	 * constructor reads in this order, so a new field must be added to both at the same position.
	 */
	public final void saveData() {
		try {
			RecordWriter store = new RecordWriter(saveKey);
			// Save levels
			for (int x = 0; x < this.levelProgress.length; x++)
				for (int y = 0; y < this.levelProgress[x].length; y++)
					store.writeInt(this.levelProgress[x][y]);
			// Save Items
			ItemPanel toolbag = this.toolBag;
			for (int item = 0; item < toolbag.itemCounts.length; item++)
				store.writeInt(toolbag.itemCounts[item]);

			// Save best score
			store.writeInt(bestScore);

			// Save purchase
			store.writeBoolean(PuzzleGame.purchased);

			store.save();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the live row for Level.stageIndex; a 1 at index i means level i is unlocked.
	 */
	public final int[] getLevelUnlocks() {
		return levelProgress[Level.stageIndex];
	}

	// Level complete
	public final void onLevelComplete() {
		// In stage mode, Level.tickCount 4 with stageIndex 1 sets levelProgress[1][5] to 1; every
		// mode then saves before state.tick().
		if (state instanceof StageLevel) {
			levelProgress[Level.stageIndex][Level.tickCount+1] = 1;
		}
		saveData();
		state.tick();
	}


}
