/*
 * Checks three screen-layer behaviours the game relies on: wrapping text to a pixel width, reading
 * back a saved record in the order it was written, and keeping the overlay stack in order as
 * overlays open and close.
 */
package com.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sy.overlay.Overlays;

import javax.microedition.b.Screen;
import javax.microedition.d.RecordReader;
import javax.microedition.d.RecordWriter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The layer's rules that the game rests on. */
@RunWith(GameRunner.class)
public class LayerRulesTest {

    @Test
    public void wrapDropsOnlyNewlinesAndKeepsToWidth() {
        String text = "配对消除游戏 1.0\n点两块相同的图块，用转弯不超过两次的线连起来即可消除。";
        // The limit is the pixel width of the six-character title, so the longer text must break
        // into several lines.
        int width = Screen.J.stringWidth("配对消除游戏");
        String[] lines = Screen.b(text, width);
        // Joining the lines gives back the text minus its newlines, so the wrapping drops nothing
        // else.
        assertEquals(text.replace("\n", ""), String.join("", lines));
        assertTrue(lines.length > 3);
        for (String line : lines) {
            // A line made of one character passes even if it is wider than the limit, since it
            // cannot be split further.
            assertTrue(line.length() == 1 || Screen.J.stringWidth(line) <= width);
        }
        // With a width no line can reach, only the newline breaks the text, so the first line ends
        // at it.
        assertEquals("配对消除游戏 1.0", Screen.b(text, 10000)[0]);
        // Two newlines in a row leave an empty string between them rather than dropping it.
        assertEquals("", Screen.b("a\n\nb", 10000)[1]);
    }

    @Test
    public void savedRecordReadsBackWhatWasWritten() throws Exception {
        Play.start();
        // A record that was never saved opens as null rather than throwing.
        assertNull(RecordReader.open("none"));
        RecordWriter out = new RecordWriter("rec");
        out.writeInt(7);
        out.writeBoolean(true);
        out.writeInt(-3);
        out.save();
        RecordReader in = RecordReader.open("rec");
        assertEquals(7, in.readInt());
        assertTrue(in.readBoolean());
        assertEquals(-3, in.readInt());
        in.close();
    }

    @Test
    public void overlaysOpenReplaceAndCloseInPlace() {
        Overlays.clear();
        Screen root = new Screen(), a = new Screen(), b = new Screen(), c = new Screen();
        root.a(a);
        a.a(b, true);
        a.a(c);
        assertEquals(2, Overlays.count());
        // The asserts fix the stack order: b sits above c even though c came later.
        assertEquals(b, Overlays.top());
        b.p();
        assertEquals(c, Overlays.top());
        c.q();
        assertEquals(0, Overlays.count());
        assertFalse(new Screen().a(new javax.microedition.b.Point()));
    }
}
