/*
 * Tests the board rules directly on small grids built from text rows, with no screen involved
 * except when a level file is loaded. It covers routes of at most two turns, the first-pair search
 * and hasMove, mixing and shuffling, the gravity modes and the level file format. The helper
 * board() adds the empty ring around the given rows, which routes may pass through.
 */
package com.sy.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sy.GameRunner;
import com.sy.Play;
import com.sy.game.Level;

import java.util.Vector;

import javax.microedition.b.Point;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The board rules that matching, tools and both modes rest on. */
@RunWith(GameRunner.class)
public class PairBoardTest {

    /** A board of the given rows; '.' is empty, a digit a tile kind. The ring is added around. */
    static PairBoard board(String... rows) {
        PairBoard board = new PairBoard();
        // The grid is two cells larger in each direction to hold the empty ring; its inner cells
        // are then overwritten from the rows.
        board.resetGrid(1, rows.length + 2, rows[0].length() + 2);
        int[][] grid = board.getGrid();
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                char c = rows[y].charAt(x);
                // '.' gives 0 and a digit gives its value ('3' - '0' = 3); the character at x, y
                // of the rows goes to grid[y + 1][x + 1].
                grid[y + 1][x + 1] = c == '.' ? 0 : c - '0';
            }
        }
        return board;
    }

    static int[] counts(int[][] grid) {
        // Thirteen slots count the values 0 to 12; a larger cell value would fall outside the
        // array.
        int[] counts = new int[13];
        for (int[] row : grid) {
            for (int cell : row) {
                counts[cell]++;
            }
        }
        return counts;
    }

    @Test
    public void pathsTakeAtMostTwoTurns() {
        // straight: from (1,1) to (3,1), points run from the end back to the start
        Vector straight = board("1.1", "222").findPath(new Point(1, 1), new Point(3, 1));
        assertTrue(((Point) straight.firstElement()).a(new Point(3, 1)));
        assertTrue(((Point) straight.lastElement()).a(new Point(1, 1)));
        // one turn round the corner (3,1)
        assertTrue(board("1..", "2.1").findPath(new Point(1, 1), new Point(3, 2)).size() > 1);
        // two turns over the top ring
        Vector two = board("121", "222").findPath(new Point(1, 1), new Point(3, 1));
        // Four points: the two ends and the two corners on row 0, the ring above the board.
        assertEquals(4, two.size());
        assertEquals(0, ((Point) two.elementAt(1)).b);
        // walled in: no route
        assertEquals(0, board("22222", "21222", "22222", "22212", "22222").findPath(new Point(2, 2), new Point(4, 4)).size());
        // a one-cell segment's first point is its start
        assertTrue(new PathSegment(new PairBoard(), 0, new Point(3, 2), new Point(3, 2)).pointAt(0).a(new Point(3, 2)));
    }

    @Test
    public void firstPairAndMovesFollowTheSameSearch() {
        PairBoard stuck = board("12", "21");
        // The like tiles sit diagonally, and any route round the ring needs three turns, so no
        // pair can link.
        assertFalse(stuck.hasMove());
        assertEquals(0, stuck.findFirstPair(stuck.getGrid()).size());
        PairBoard open = board("12", "12");
        assertTrue(open.hasMove());
        Vector pair = open.findFirstPair(open.getGrid());
        // The search returns the two adjacent 1s in column 1, upper cell first.
        assertTrue(((Point) pair.elementAt(0)).a(new Point(1, 1)));
        assertTrue(((Point) pair.elementAt(1)).a(new Point(1, 2)));
    }

    @Test
    public void shuffleAndMixKeepEveryKindInPairs() {
        PairBoard board = new PairBoard();
        board.resetGrid(5, 8, 11);
        // Five kinds fill the 9 x 6 inner area of an 8 x 11 grid: 54 tiles forming 27 pairs.
        assertEquals(54, board.countCells());
        assertEquals(27, board.pairCount);
        for (int kind = 1; kind <= 5; kind++) {
            assertEquals(0, counts(board.getGrid())[kind] % 2);
        }
        board.getGrid()[3][3] = 0;
        board.getGrid()[4][4] = 0;
        int[] before = counts(board.getGrid());
        board.mixCells();
        // mixCells keeps every value's count, empty cells included, and the emptied cells stay
        // empty.
        assertArrayEquals(before, counts(board.getGrid()));
        assertEquals(0, board.getGrid()[3][3]);
        board.shuffle(3);
        // shuffle(3) refills the 52 tiles with three kinds in pairs, leaving the count and the
        // empty cells alone.
        assertEquals(52, board.countCells());
        assertEquals(0, board.getGrid()[4][4]);
        for (int kind = 1; kind <= 3; kind++) {
            assertEquals(0, counts(board.getGrid())[kind] % 2);
        }
    }

    @Test
    public void gravityModesPackTilesAndWrapAt21() {
        PairBoard left = board(".1.2", "3..3");
        left.applyGravity(1);
        // Mode 1 packs each row toward column 1 and keeps the tiles' order: ".1.2" becomes "12..".
        assertArrayEquals(new int[] { 0, 1, 2, 0, 0, 0 }, left.getGrid()[1]);
        assertArrayEquals(new int[] { 0, 3, 3, 0, 0, 0 }, left.getGrid()[2]);
        PairBoard up = board("..", "1.", ".2");
        up.applyGravity(24);
        // Mode 24 packs each column upward, so the 1 and the 2 both end up on row 1.
        assertArrayEquals(new int[] { 0, 1, 2, 0 }, up.getGrid()[1]);
        PairBoard still = board(".1.2");
        still.applyGravity(21);
        // Mode 21 leaves the tiles where they were.
        assertArrayEquals(new int[] { 0, 0, 1, 0, 2, 0 }, still.getGrid()[1]);
    }

    @Test
    public void loadLevelReadsTheLevelFormat() {
        Play.start();
        PairBoard board = new PairBoard();
        // The game is started first so the tile set and the packed levels are at hand; pack entry
        // 1.m holds 4 + 2 * 1 = 6 tiles, filling columns 1 to 6 of inner row 1.
        board.loadLevel("/1.m", Level.tileSet);
        assertEquals(8, board.getGrid().length);
        assertEquals(11, board.getGrid()[0].length);
        assertEquals(6, board.countCells());
        assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0 }, board.getGrid()[1]);
        assertEquals(0, board.getGrid()[0][1]);
    }
}
