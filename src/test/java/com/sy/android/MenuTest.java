/*
 * Drives the menus the way a player does, through Play's touches, and checks what each one
 * changes: the overlay stack, the tool counts, the purchase flag, saved data, dialogs and sound.
 * Every test begins with Play.start, which resets the purchase, score, sound and billing statics,
 * so no test depends on another. Tests of persistence stop the activity and call Play.restart,
 * which starts the game again on the same app files so that saved values can be read back.
 */
package com.sy.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sy.GameRunner;
import com.sy.Play;
import com.sy.game.MainMenu;
import com.sy.game.MessageDialog;
import com.sy.game.ScrollText;
import com.sy.game.SystemMenu;
import com.sy.menu.BuyGameMenu;
import com.sy.menu.ShopMenu;
import com.sy.overlay.Overlays;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** System menu, shop, trial gate, saved data, about, more games, exit and sound. */
@RunWith(GameRunner.class)
public class MenuTest {

    static boolean pressed(Play play) {
        // True once the sound pool has played the button-press clip, found by its file path in the
        // app's cache directory.
        return shadowOf(Play.sounds()).wasPathPlayed(new File(play.activity.getCacheDir(), "pressbutton.ogg").getPath());
    }

    @Test
    public void systemMenuContinuesRestartsTogglesSoundAndLeaves() {
        Play play = Play.start();
        play.playLevel(1);
        // Bar touch 5 is the MENU button; the system menu's touches 0 to 3 are continue, restart,
        // sound and main menu.
        play.tapGame(5);
        assertTrue(Play.top() instanceof SystemMenu);
        play.tap(0);
        assertEquals(0, Overlays.count());
        play.matchPair();
        play.tapGame(5);
        play.tap(1);
        assertEquals(0, Overlays.count());
        // Restart rebuilds level 1, so all four of its tiles are back even after one pair was
        // matched.
        assertEquals(4, PlayTest.cells(play.game.getMap(), -1));
        play.tapGame(5);
        play.tap(2);
        assertTrue(javax.microedition.c.Sound.off);
        play.tap(3);
        assertTrue(Play.top() instanceof MainMenu);
        assertEquals(1, Overlays.count());
    }

    @Test
    public void shopChangesCountsOnlyWhenPaid() {
        Play play = Play.start();
        // Main-menu touch 1 is ENDLESS and closes the menu; bar touch 6 then opens the shop.
        play.tap(1);
        play.tapGame(6);
        assertTrue(Play.top() instanceof ShopMenu);
        // Shop touch 8 is ALL +10. While billing answers unpaid, the counts stay at five each.
        play.tap(8);
        assertArrayEquals(new int[] { 5, 5, 5, 5 }, play.game.toolBag.itemCounts);
        GameInterface.setPaid(true);
        play.tap(8);
        play.tap(3);
        // ALL +10 adds ten to every tool and MATCH +10 adds ten more to the second, giving 15, 5 +
        // 10 + 10 = 25, 15, 15.
        assertArrayEquals(new int[] { 15, 25, 15, 15 }, play.game.toolBag.itemCounts);
        // Touch 14 is CLOSE, which follows the fourteen item buttons.
        play.tap(14);
        assertEquals(0, Overlays.count());
        play.stop();
        assertArrayEquals(new int[] { 15, 25, 15, 15 }, Play.restart().game.toolBag.itemCounts);
    }

    @Test
    public void trialGateStopsTheFourthLevelUntilPaid() {
        Play play = Play.start();
        play.playLevel(1);
        play.clearBoard();
        // Clearing three levels leads to the fourth, where the trial gate puts up the buy screen.
        play.clearBoard();
        play.clearBoard();
        assertEquals(3, com.sy.game.Level.tickCount);
        assertTrue(Play.top() instanceof BuyGameMenu);
        // BUY while unpaid leaves the gate in place; BACK returns to the main menu.
        play.tap(0);
        assertTrue(Play.top() instanceof BuyGameMenu);
        play.tap(1);
        assertTrue(Play.top() instanceof MainMenu);
        play.playLevel(4);
        assertTrue(Play.top() instanceof BuyGameMenu);
        GameInterface.setPaid(true);
        // Once billing answers paid, BUY closes every overlay and sets the purchase flag.
        play.tap(0);
        assertEquals(0, Overlays.count());
        assertTrue(PuzzleGame.purchased);
        play.stop();
        // The flag is cleared in memory before the restart, so seeing it true again proves it was
        // read from saved data.
        PuzzleGame.purchased = false;
        Play.restart();
        assertTrue(PuzzleGame.purchased);
    }

    @Test
    public void savedDataSurvivesRestart() {
        Play play = Play.start();
        play.tap(1);
        play.matchPair();
        // Using the shuffle tool once leaves counts of 5, 5, 5, 4; system touch 3 then goes back
        // to the main menu.
        play.tapGame(3);
        play.tapGame(5);
        play.tap(3);
        play.playLevel(1);
        play.clearBoard();
        play.stop();
        play = Play.restart();
        assertArrayEquals(new int[] { 5, 5, 5, 4 }, play.game.toolBag.itemCounts);
        // Clearing level 1 unlocks the second entry but not the third.
        assertEquals(1, play.game.getLevelUnlocks()[1]);
        assertEquals(0, play.game.getLevelUnlocks()[2]);
        assertEquals(1, (int) Play.get(PuzzleGame.class, null, "bestScore", Integer.class));
        assertFalse(PuzzleGame.purchased);
    }

    @Test
    public void aboutShowsTheConfigText() {
        Play play = Play.start();
        // Main-menu touch 3 is ABOUT. Its dialog wraps the config's last field, so the first line
        // is the text before the newline.
        play.tap(3);
        assertTrue(Play.top() instanceof MessageDialog);
        ScrollText text = Play.get(MessageDialog.class, null, "text", ScrollText.class);
        assertEquals("配对消除游戏 1.0", text.lines[0]);
        assertTrue(String.join("", text.lines).endsWith("即可消除。"));
    }

    @Test
    public void moreGamesOpensTheSdkPage() {
        Play play = Play.start();
        // Touch 4 is MORE GAMES, which opens a dialog whose message the test reads back.
        play.tap(4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("More games", shadowOf(dialog).getMessage());
    }

    @Test
    public void exitAsksThenFinishesOrGoesOn() {
        Play play = Play.start();
        // Touch 5 is EXIT. The negative button leads to a toast and leaves the activity running,
        // the positive one finishes it; one frame step lets each posted result run first.
        play.tap(5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Play.step(1);
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
        assertFalse(play.activity.isFinishing());
        play.tap(5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.step(1);
        assertTrue(play.activity.isFinishing());
    }

    @Test
    public void soundOffStopsSoundsThenOnPlaysThem() {
        Play play = Play.start();
        // Main-menu touch 2 is SOUND, so sound is already off when the record of played clips is
        // cleared.
        play.tap(2);
        shadowOf(Play.sounds()).clearPlayed();
        play.tap(3);
        play.touch(640, 360);
        // Neither opening ABOUT nor the touch that closes it may play the press clip while sound
        // is off.
        assertFalse(pressed(play));
        Play.step(80);
        play.tap(2);
        play.tap(3);
        // After SOUND is toggled back on, the next press plays the clip again.
        assertTrue(pressed(play));
    }
}
