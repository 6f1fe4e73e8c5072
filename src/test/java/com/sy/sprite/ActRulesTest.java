/*
 * Checks the act rules: a layer loads correctly from a stream that returns at most 16 bytes per
 * read, a missing image loads as null, a copied part keeps its bounds, and switching acts makes
 * the new act's frame 0 current.
 */
package com.sy.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sy.GameRunner;
import com.sy.Play;
import com.sy.ui.widget.Layout;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The act rules that every layout and sprite rests on: loading, switching and copying. */
@RunWith(GameRunner.class)
public class ActRulesTest {

    @Test
    public void loadingTakesStreamsInPiecesAndMissingImagesAsNone() throws IOException {
        Play.start();
        DataInputStream act = new DataInputStream(MIDlet.openAsset("/res/x.act3"));
        // Skips the three header ints that MakeAssets writes ahead of the first layer: 32, 0 and
        // the layer count.
        act.skipBytes(12);
        Layer layer = new Layer();
        // a stream that hands over at most 16 bytes a read, as a slow source does
        layer.load(new DataInputStream(new FilterInputStream(act) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 16));
            }
        }));
        // x.act3 holds a single 24 x 24 image, and its layer rectangle is written as 0, 0, 24, 24.
        assertEquals(24, layer.getImage().getWidth());
        assertEquals(24, layer.getBox(0).c);
        assertNull(new Layout("main").loadImage("/none.png", null, 1));
    }

    @Test
    public void switchedActsAndCopiedPartsMatchTheirSource() {
        Play.start();
        Layout layout = new Layout("main");
        Part part = layout.getCurrentFrame().getPart(0);
        // Bounds are compared as strings, so the copy has to match by value rather than by
        // identity.
        assertEquals(part.getBounds().toString(), part.copy().getBounds().toString());
        layout.switchAct("system", 0);
        // After the switch, the current frame is the very object held as frame 0 of the new act.
        assertSame(layout.currentAct.getFrame(0), layout.getCurrentFrame());
    }
}
