/*
 * Plays the game through Play and checks its rules on the live board: the start state, the stage
 * picker's locks, endless rounds with gravity, matching and scoring, the time limit and the four
 * tools. Board state is read through getMap, whose grid has an empty ring of cells around the
 * inner tile area. The helper cells counts the tiles of one kind, or every tile when the kind is
 * negative.
 */
package com.sy.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.sy.GameRunner;
import com.sy.Play;
import com.sy.game.Level;
import com.sy.game.LevelSelect;
import com.sy.game.MainMenu;
import com.sy.game.MessageDialog;
import com.sy.game.ResultScreen;
import com.sy.overlay.Overlays;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.b.Point;
import javax.microedition.resource.ConfigReader;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Start, stage and endless modes, matching, time and tools. */
@RunWith(GameRunner.class)
public class PlayTest {

    /**
     * Counts the cells equal to kind, or every cell above zero when kind is below zero; for
     * example, with kind -1, a board holding six tiles gives 6.
     */
    static int cells(int[][] map, int kind) {
        int n = 0;
        for (int[] row : map) {
            for (int cell : row) {
                n += cell == kind || (kind < 0 && cell > 0) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void startShowsMainMenuOverEndlessBoard() {
        Play play = Play.start();
        assertTrue(Play.top() instanceof MainMenu);
        assertEquals(1, Overlays.count());
        // The endless board behind the menu has eight rows and a full inner area of 9 x 6 = 54
        // tiles.
        assertEquals(8, play.game.getMap().length);
        assertEquals(54, cells(play.game.getMap(), -1));
        assertTrue(ConfigReader.getEntry().startsWith("配对消除游戏"));
        // a main menu button over the dark game
        assertEquals(0x325AAA, play.pixel(500, 105));
        // 0x141E3C is the (20, 30, 60) background that MakeAssets paints, so the lower-left corner
        // is not covered by any overlay.
        assertEquals(0x141E3C, play.pixel(20, 700));
    }

    @Test
    public void stagePickerLocksAndOpensLevels() {
        Play play = Play.start();
        play.tap(0);
        assertTrue(Play.top() instanceof LevelSelect);
        // level 2 is locked and shows the lock
        assertEquals(0x787878, play.pixel(310 + 33, 110 + 30));
        // Touching locked level 2 opens a message dialog, which is gone by itself after 100
        // frames.
        play.tap(1);
        assertTrue(Play.top() instanceof MessageDialog);
        Play.step(100);
        assertTrue(Play.top() instanceof LevelSelect);
        play.tap(1);
        assertTrue(Play.top() instanceof MessageDialog);
        // Three overlays are stacked: the main menu, the picker above it and the dialog on top.
        assertEquals(3, Overlays.count());
        Play.step(6);
        // A touch anywhere after a few frames closes the dialog before it would time out.
        play.touch(640, 360);
        assertTrue(Play.top() instanceof LevelSelect);
        // Touch 32 is BACK, which follows the 32 level slots.
        play.tap(32);
        assertTrue(Play.top() instanceof MainMenu);
        play.tap(0);
        play.tap(0);
        assertEquals(0, Overlays.count());
        assertEquals(0, Level.getMode());
        // Level 1 holds four tiles, two of them of kind 1.
        assertEquals(4, cells(play.game.getMap(), -1));
        assertEquals(2, cells(play.game.getMap(), 1));
    }

    @Test
    public void endlessRoundMovesTilesByItsGravity() {
        Play play = Play.start();
        // ENDLESS starts mode 1 with no overlay on top.
        play.tap(1);
        assertEquals(0, Overlays.count());
        assertEquals(1, Level.getMode());
        play.clearBoard();
        // Clearing an endless board starts the next round at once: the round count goes to one and
        // no overlay opens.
        assertEquals(1, Level.tickCount);
        assertEquals(0, Overlays.count());
        Vector pair = play.game.levelBoard.findFirstPair(play.game.getMap());
        Point cell = (Point) pair.elementAt(0);
        // The row is copied before the match because the grid is changed in place.
        int[] row = play.game.getMap()[cell.b].clone();
        play.matchPair();
        // mode 1 packs each row toward column 1: the row's last tile cell is now empty
        int[] after = play.game.getMap()[cell.b];
        assertEquals(0, after[9]);
        assertTrue(after[1] > 0);
        // The row must differ from its copy, which proves the match and the packing touched this
        // row.
        assertNotEquals(Arrays.toString(row), Arrays.toString(after));
    }

    @Test
    public void matchingEmptiesPairScoresAndClearsToNextLevel() {
        Play play = Play.start();
        play.playLevel(1);
        // map is the live grid, so the reads after each match see its effect without calling
        // getMap again.
        int[][] map = play.game.getMap();
        Point a = (Point) play.game.levelBoard.findFirstPair(map).elementAt(0);
        Point b = (Point) play.game.levelBoard.findFirstPair(map).elementAt(1);
        Point other = null;
        // two kinds: touching a tile of the other kind moves the selection
        for (int x = 1; x < 10; x++) {
            if (map[1][x] > 0 && map[1][x] != map[a.b][a.a]) {
                other = new Point(x, 1);
                break;
            }
        }
        play.tapCell(a);
        play.tapCell(other);
        // Touching a tile of the other kind keeps a selection going but moves it to that tile.
        assertTrue(play.game.moving);
        assertTrue(play.game.firstPos.a(other));
        play.tapCell(a);
        play.tapCell(b);
        // Twenty frames let the link effect play out before the emptied cells are checked.
        Play.step(20);
        assertEquals(0, map[a.b][a.a]);
        assertEquals(0, map[b.b][b.a]);
        // One match scores one point; it also plays the link clip and vibrates with the pattern
        // 10, 20.
        assertEquals(1, PuzzleGame.score);
        assertTrue(shadowOf(Play.sounds()).wasPathPlayed(
                new java.io.File(play.activity.getCacheDir(), "toObj.ogg").getPath()));
        assertArrayEquals(new long[] { 10, 20 },
                shadowOf((Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // key '5' selects the touched tile like a touch
        Vector pair = play.game.levelBoard.findFirstPair(map);
        play.tapCell((Point) pair.elementAt(0));
        assertTrue(play.game.moving);
        // With a tile selected, the first key 5 clears the selection and the second selects the
        // tile again.
        play.key(KeyEvent.KEYCODE_5);
        assertFalse(play.game.moving);
        play.key(KeyEvent.KEYCODE_5);
        assertTrue(play.game.moving);
        play.tapCell((Point) pair.elementAt(1));
        Play.step(20);
        // Matching the last pair drops the grid to null while the result screen shows.
        assertNull(play.game.getMap());
        assertTrue(Play.top() instanceof ResultScreen);
        // After 40 frames the result screen closes, level 2 starts with six tiles, and its unlock
        // is written to the save file.
        Play.step(40);
        assertEquals(0, Overlays.count());
        assertEquals(1, Level.tickCount);
        assertEquals(6, cells(play.game.getMap(), -1));
        assertEquals(1, play.game.getLevelUnlocks()[1]);
        assertTrue(play.activity.getFileStreamPath("syGame3Fllk").exists());
    }

    @Test
    public void timeRunsOutToPickerOrMenu() {
        Play play = Play.start();
        play.playLevel(1);
        int start = play.game.timeLeft;
        Play.step(30);
        // Time falls by about one unit every three frames: 30 frames take 10 off, within a
        // tolerance of 1.
        assertEquals(start - 10, play.game.timeLeft, 1);
        play.matchPair();
        // Up to three frames per unit of time gives the clock room to run out; the loop stops as
        // soon as an overlay appears.
        for (int frames = 0; frames < 3 * start && Play.top() == null; frames++) {
            Play.step(1);
        }
        assertTrue(Play.top() instanceof ResultScreen);
        Play.step(40);
        // A stage that runs out of time returns to the picker with the score reset to zero.
        assertTrue(Play.top() instanceof LevelSelect);
        assertEquals(0, PuzzleGame.score);
        play.tap(32);
        // BACK then ENDLESS; endless time starts at 900, hence the bound of 3 * 900 frames.
        play.tap(1);
        play.matchPair();
        for (int frames = 0; frames < 3 * 900 && Play.top() == null; frames++) {
            Play.step(1);
        }
        assertTrue(Play.top() instanceof ResultScreen);
        Play.step(40);
        // Running out of time in endless mode goes to the main menu instead of the picker.
        assertTrue(Play.top() instanceof MainMenu);
        assertEquals(0, PuzzleGame.score);
    }

    @Test
    public void toolsAddTimeMatchHintAndShuffle() {
        Play play = Play.start();
        play.tap(1);
        // counts is the live array, so it reflects every later tool use without being read again.
        int[] counts = play.game.toolBag.itemCounts;
        Play.step(30);
        play.tapGame(0);
        // +TIME adds 50 to the 890 that remain after 30 frames.
        assertEquals(890 + 50, play.game.timeLeft, 1);
        play.tapGame(0);
        play.tapGame(0);
        // Two more uses would reach about 1040, but the time stops at 1000.
        assertEquals(1000, play.game.timeLeft);
        int[][] map = play.game.getMap();
        play.tapGame(1);
        Play.step(20);
        // MATCH removes one pair, taking the board from 54 tiles to 52.
        assertEquals(52, cells(map, -1));
        assertTrue(shadowOf(Play.sounds()).wasPathPlayed(
                new java.io.File(play.activity.getCacheDir(), "bomb1.ogg").getPath()));
        play.tapGame(2);
        // HINT puts both path ends on tiles of the same kind; column 0 is the empty ring, so a
        // non-zero column shows that a pair was found.
        assertNotEquals(0, play.game.path.endA.a);
        assertEquals(map[play.game.path.endA.b][play.game.path.endA.a],
                map[play.game.path.endB.b][play.game.path.endB.a]);
        // The count of each kind is taken before SHUFFLE, which must change the layout but keep
        // every kind's count.
        int[] kinds = new int[6];
        for (int k = 1; k < 6; k++) {
            kinds[k] = cells(map, k);
        }
        String before = Arrays.deepToString(map);
        play.tapGame(3);
        assertNotEquals(before, Arrays.deepToString(map));
        for (int k = 1; k < 6; k++) {
            assertEquals(kinds[k], cells(map, k));
        }
        // +TIME was used three times and each other tool once: 5 - 3 = 2 and 5 - 1 = 4.
        assertArrayEquals(new int[] { 2, 4, 4, 4 }, counts);
        play.stop();
        Play again = Play.restart();
        // Tool counts are saved as tools are used and read back after the restart.
        assertArrayEquals(new int[] { 2, 4, 4, 4 }, again.game.toolBag.itemCounts);
    }
}
