/*
 * Starts the Gamesy activity under GameRunner, runs 30 frames, then checks the window is full
 * screen and samples pixels of the offscreen screen read from MIDlet's private field.
 */
package com.dortera.androidAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.WindowManager;

import com.sy.GameRunner;
import com.sy.Play;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The screen test draws full screen its cross lines and the "successed" label. */
@RunWith(GameRunner.class)
public class GamesyTest {
    @Test
    public void drawsLinesAndLabelFullScreen() {
        Gamesy gamesy = Robolectric.buildActivity(Gamesy.class).setup().get();
        Play.step(30);
        assertTrue((gamesy.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Bitmap screen = Play.get(MIDlet.class, gamesy, "screen", Bitmap.class);
        // The offscreen screen must be 854 by 480, whatever the view's size.
        assertEquals(854, screen.getWidth());
        assertEquals(480, screen.getHeight());
        // the lines are white on the black screen
        assertTrue((screen.getPixel(100, 240) & 0xFFFFFF) > 0x404040);
        assertTrue((screen.getPixel(427, 100) & 0xFFFFFF) > 0x404040);
        assertTrue((screen.getPixel(627, 400) & 0xFFFFFF) > 0x404040);
        // A pixel away from the lines keeps the black each frame is cleared to.
        assertEquals(0x000000, screen.getPixel(100, 100) & 0xFFFFFF);
        // Masking drops alpha; this pixel must match 0x28A03C exactly, so any change to what is
        // drawn there fails the test.
        assertEquals(0x28A03C, screen.getPixel(250, 190) & 0xFFFFFF);
    }
}
