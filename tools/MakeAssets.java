/*
 * Generates the game's assets under src/main/assets: act3 files for the layouts and sprites, PNG
 * images, the level pack map.z1, the config sy.sy and short silent sound clips made by the sox
 * command. Each act3 file is built by an Act, which collects layer images, parts and touch boxes
 * and then writes them in a fixed field order that the game's loader reads back, so every write
 * here has to stay in step with that reader. Positions are given on the 1280 x 720 screen and
 * stored relative to its centre.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Writes the game's data files and placeholder art under src/main/assets: the act3 layouts and
 * sprites, the images, the level pack map.z1, the config sy.sy and the silent sound clips (with
 * Debian's sox). Run from the project root: java tools/MakeAssets.java
 */
public class MakeAssets {
    static final File ROOT = new File("src/main/assets");
    /**
     * The centre of the 1280 x 720 screen; act rectangles are stored as offsets from this point.
     */
    static final int CX = 640, CY = 360;

    public static void main(String[] args) throws Exception {
        // mkdirs also creates ROOT itself; every later write goes into ROOT or ROOT/res and would
        // fail if they were missing.
        new File(ROOT, "res").mkdirs();
        bg();
        // Six buttons of 300 x 80, one every 90 pixels down the screen.
        menu("main", new String[] { "STAGE", "ENDLESS", "SOUND", "ABOUT", "MORE GAMES", "EXIT" }, 300, 80, 90);
        menu("system", new String[] { "CONTINUE", "RESTART", "SOUND", "MAIN MENU" }, 300, 80, 100);
        select();
        shop();
        buyGame();
        label("x", shape(24, 24, new Color(255, 255, 255, 160), null, false), true, 0, 0, 24, 24);
        label("e02", shape(110, 110, new Color(255, 160, 0), null, true), true, 10, 50, 110, 110);
        // The SUCCESS label plays once, growing from 100 x (100 * 120 / 400 = 30) to 400 x 120
        // over 20 frames.
        label("successed", button(400, 120, new Color(40, 160, 60), "SUCCESS"), false, 20, 100, 400, 120);
        label("fail", button(400, 120, new Color(190, 40, 40), "FAIL"), false, 20, 100, 400, 120);
        write("res/guang0.png", png(shape(105, 16, new Color(255, 240, 120), null, false)));
        BufferedImage sel = new BufferedImage(99, 99, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = sel.createGraphics();
        g.setColor(Color.YELLOW);
        g.setStroke(new BasicStroke(6));
        // The 6-pixel stroke is centred on a rectangle inset by 3, so it covers exactly pixels 0
        // to 98 of the 99-pixel image.
        g.drawRect(3, 3, 93, 93);
        write("res/sel2.png", png(sel));
        write("res/test2.png", png(shape(32, 32, Color.GRAY, null, false)));
        pack();
        config();
        for (String sound : new String[] { "pressbutton", "toObj", "useTool", "bomb1", "win", "lose" }) {
            // Each clip is 0.1 s of silence at 22050 Hz mono; waitFor runs one sox at a time, and
            // if sox cannot be found, start throws an IOException.
            new ProcessBuilder("sox", "-n", "-r", "22050", "-c", "1", new File(ROOT, sound + ".ogg").getPath(),
                    "trim", "0", "0.1").inheritIO().start().waitFor();
        }
    }

    // ---- images

    static BufferedImage shape(int w, int h, Color color, String word, boolean round) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        if (round) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        if (word != null) {
            // Light fills get black text and dark fills get white: a channel sum above 450 counts
            // as light, so (255, 240, 120) at 615 gets black and (200, 170, 40) at 410 gets white.
            g.setColor(color.getRed() + color.getGreen() + color.getBlue() > 450 ? Color.BLACK : Color.WHITE);
            // The font size is half the height capped at 28: a 70-high button gets 28, a 40-high
            // one 20.
            g.setFont(new Font("DejaVu Sans", Font.BOLD, Math.min(h / 2, 28)));
            FontMetrics fm = g.getFontMetrics();
            // Centres the word horizontally by its width and vertically by putting the baseline at
            // (h + ascent - descent) / 2.
            g.drawString(word, (w - fm.stringWidth(word)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
        }
        return image;
    }

    static BufferedImage button(int w, int h, Color color, String word) {
        return shape(w, h, color, word, false);
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void write(String name, byte[] data) throws IOException {
        Files.write(new File(ROOT, name).toPath(), data);
    }

    // ---- act3: layers, one frame of parts and touch boxes, one action set, route tracks

    static class Act {
        /**
         * Layer images in index order; the index that layer() returns is what parts store to refer
         * to an image.
         */
        List<BufferedImage> layers = new ArrayList<>();
        /**
         * Parts are written to this buffer as they are added and copied out whole in write(),
         * which puts partCount in front of them.
         */
        ByteArrayOutputStream partBytes = new ByteArrayOutputStream();
        DataOutputStream parts = new DataOutputStream(partBytes);
        int partCount;
        /**
         * Touch boxes are kept as offsets of their corner from the screen centre plus width and
         * height, and are written in list order.
         */
        List<int[]> touches = new ArrayList<>();

        int layer(BufferedImage image) {
            layers.add(image);
            return layers.size() - 1;
        }

        /** A part of kind 0 plain, 1 tool button, 2 time bar, at screen rectangle x, y, w, h. */
        void part(int kind, int layer, int x, int y, int w, int h) throws IOException {
            // The kind is stored as kind * 100 + 2, so a tool button is written as 102.
            parts.writeInt(kind * 100 + 2);
            parts.writeUTF("p" + partCount++);
            // Parts are stored by their centre: a 150-wide button at x 1120 gives 1120 + 75 - 640
            // = 555.
            writeRect(parts, x + w / 2 - CX, y + h / 2 - CY, w, h);
            parts.writeInt(0);
            parts.writeInt(0);
            parts.writeInt(0);
            parts.writeInt(0);
            parts.writeInt(layer);
            parts.writeInt(0);
            parts.writeBoolean(false);
        }

        /** A part and a touch box over the same screen rectangle. */
        void button(int layer, int x, int y, int w, int h) throws IOException {
            part(0, layer, x, y, w, h);
            touch(x, y, w, h);
        }

        void touch(int x, int y, int w, int h) {
            // Touch boxes keep their top-left corner, only shifted by the centre, so x 1120
            // becomes 480.
            touches.add(new int[] { x - CX, y - CY, w, h });
        }

        void write(String name, boolean layout, byte[] tracks) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Three header ints come first, which is why the act test skips 12 bytes to reach the
            // first layer.
            out.writeInt(32);
            out.writeInt(0);
            out.writeInt(layers.size());
            for (int i = 0; i < layers.size(); i++) {
                BufferedImage image = layers.get(i);
                byte[] data = png(image);
                out.writeUTF("layer" + i);
                out.writeInt(0);
                out.writeBoolean(true);
                // The PNG is preceded by its length so the reader knows how many bytes to take.
                out.writeInt(data.length);
                out.write(data);
                out.writeInt(1);
                out.writeInt(0);
                out.writeInt(0);
                out.writeInt(0);
                // Each layer's rectangle is its whole image.
                writeRect(out, 0, 0, image.getWidth(), image.getHeight());
                out.writeBoolean(true);
            }
            // Sprites written with layout false get no frame and no action set, only the zero
            // counts.
            out.writeInt(layout ? 1 : 0);
            if (layout) {
                out.writeInt(2);
                out.writeUTF("frame0");
                out.writeInt(partCount);
                out.write(partBytes.toByteArray());
                out.writeBoolean(false);
                out.writeInt(0);
                out.writeBoolean(false);
                out.writeBoolean(false);
                // The touch count comes before the boxes, and their order here fixes the indices
                // the tests tap by.
                out.writeInt(touches.size());
                for (int[] t : touches) {
                    writeRect(out, t[0], t[1], t[2], t[3]);
                }
            }
            out.writeInt(0);
            out.writeInt(0);
            out.writeUTF("");
            out.writeInt(layout ? 1 : 0);
            if (layout) {
                out.writeInt(0);
                out.writeUTF("");
                out.writeUTF("set0");
                out.writeInt(1);
                out.writeInt(0);
                out.writeUTF("");
                out.writeUTF("track0");
                out.writeInt(1);
                out.writeInt(0);
                out.writeUTF("");
                out.writeInt(0);
                out.writeInt(1);
            }
            out.writeBoolean(false);
            // The tracks from noTracks or routeTrack close the file.
            out.write(tracks);
            // Act declares its own write, which hides the outer one, so the call has to name
            // MakeAssets to compile.
            MakeAssets.write("res/" + name + ".act3", bytes.toByteArray());
        }
    }

    static void writeRect(DataOutputStream out, int x, int y, int w, int h) throws IOException {
        out.writeInt(x);
        out.writeInt(y);
        out.writeInt(w);
        out.writeInt(h);
    }

    static byte[] noTracks() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // An empty track block is just two zero ints.
        out.writeInt(0);
        out.writeInt(0);
        return bytes.toByteArray();
    }

    /**
     * One track of one route over layer 0: a key at frame 0 of size w0 x w0 * h / w, and, when
     * lastFrame is above 0, a key at lastFrame of size w x h; centred on the sprite's position.
     */
    static byte[] routeTrack(boolean looping, int lastFrame, int w0, int w, int h) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        out.writeInt(1);
        out.writeInt(0);
        out.writeUTF("track0");
        out.writeBoolean(looping);
        out.writeInt(1);
        out.writeInt(0);
        out.writeUTF("route0");
        out.writeInt(0);
        out.writeInt(0);
        // The key count is 2 when there is an end key and 1 when there is not.
        out.writeInt(lastFrame > 0 ? 2 : 1);
        // The first key keeps the end key's aspect ratio: w0 50 with a 110 x 110 end gives 50 x
        // 50.
        waypoint(out, 0, w0, w0 * h / w);
        if (lastFrame > 0) {
            waypoint(out, lastFrame, w, h);
        }
        out.writeInt(0);
        for (int layer = 0; layer < 3; layer++) {
            out.writeInt(0);
        }
        return bytes.toByteArray();
    }

    static void waypoint(DataOutputStream out, int frame, int w, int h) throws IOException {
        out.writeInt(3);
        out.writeBoolean(true);
        out.writeInt(frame);
        writeRect(out, 0, 0, w, h);
        out.writeDouble(0);
        out.writeDouble(0);
        out.writeDouble(0);
        out.writeInt(0);
        for (int i = 0; i < 5; i++) {
            out.writeInt(0);
        }
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeInt(0);
        out.writeInt(0);
    }

    static void label(String name, BufferedImage image, boolean looping, int lastFrame, int w0, int w, int h)
            throws IOException {
        Act act = new Act();
        act.layer(image);
        // A sprite is one layer with no frame and a single route track.
        act.write(name, false, routeTrack(looping, lastFrame, w0, w, h));
    }

    // ---- the layouts

    static void bg() throws IOException {
        Act act = new Act();
        act.part(0, act.layer(shape(1280, 720, new Color(20, 30, 60), null, false)), 0, 0, 1280, 720);
        // Kind 2 marks the 945-wide time bar above the board.
        act.part(2, act.layer(shape(945, 30, new Color(60, 60, 60), null, false)), 165, 20, 945, 30);
        String[] tools = { "+TIME", "MATCH", "HINT", "SHUFFLE" };
        Color[] colors = { new Color(40, 120, 200), new Color(200, 80, 40), new Color(150, 60, 180), new Color(40, 150, 110) };
        for (int i = 0; i < 4; i++) {
            act.part(1, act.layer(button(150, 100, colors[i], tools[i])), 1120, 80 + i * 110, 150, 100);
            // The tool touches come first as indices 0 to 3; the board area is 4, MENU 5 and SHOP
            // 6.
            act.touch(1120, 80 + i * 110, 150, 100);
        }
        // The board area spans x 165 to 1110 and y 70 to 700.
        act.touch(165, 70, 945, 630);
        act.button(act.layer(button(150, 70, new Color(90, 90, 110), "MENU")), 1120, 530, 150, 70);
        act.button(act.layer(button(150, 70, new Color(200, 170, 40), "SHOP")), 1120, 620, 150, 70);
        act.write("bg", true, noTracks());
    }

    static void menu(String name, String[] words, int w, int h, int step) throws IOException {
        Act act = new Act();
        // Centres the column of buttons: for six 80-high buttons 90 apart, top = (720 - 450 - 80)
        // / 2 = 95.
        int top = (720 - step * (words.length - 1) - h) / 2;
        for (int i = 0; i < words.length; i++) {
            act.button(act.layer(button(w, h, new Color(50, 90, 170), words[i])), (1280 - w) / 2, top + i * step, w, h);
        }
        act.write(name, true, noTracks());
    }

    static void select() throws IOException {
        Act act = new Act();
        // One slot image is shared by all 32 level buttons.
        int slot = act.layer(button(100, 100, new Color(60, 110, 190), null));
        int back = act.layer(button(200, 70, new Color(50, 90, 170), "BACK"));
        // Two transparent 1 x 1 layers fill indices 2 and 3, which puts the digit strip at 4 and
        // the grey lock at 5.
        act.layer(button(1, 1, new Color(0, 0, 0, 0), null));
        act.layer(button(1, 1, new Color(0, 0, 0, 0), null));
        BufferedImage digits = new BufferedImage(280, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = digits.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.setFont(new Font("DejaVu Sans", Font.BOLD, 34));
        for (int d = 0; d < 10; d++) {
            // Digit d is drawn at x = d * 28 + 3 in a 280-wide strip, with its baseline at 34.
            g.drawString(String.valueOf(d), d * 28 + 3, 34);
        }
        act.layer(digits);
        act.layer(shape(40, 50, new Color(120, 120, 120), null, false));
        for (int i = 0; i < 32; i++) {
            // Eight slots per row: slot i goes to column i % 8 and row i / 8, so slot 1, level 2,
            // sits at 310, 110.
            int x = 200 + (i % 8) * 110, y = 110 + (i / 8) * 120;
            act.button(slot, x, y, 100, 100);
        }
        // BACK is added after the 32 slots, which gives it touch index 32.
        act.button(back, 540, 620, 200, 70);
        act.write("select", true, noTracks());
    }

    static void shop() throws IOException {
        String[] items = { "TIME +1", "TIME +15", "MATCH +5", "MATCH +10", "SHUFFLE +10", "SHUFFLE +25", "HINT +10",
                "HINT +15", "ALL +10", "ALL +15", "ALL +30", "ALL +50", "ITEM 13", "ITEM 14" };
        Act act = new Act();
        for (int i = 0; i < items.length; i++) {
            // Two columns of seven: item i sits at x 340 or 660 and y 50 + (i / 2) * 82; CLOSE
            // follows as index 14.
            act.button(act.layer(button(280, 70, new Color(200, 170, 40), items[i])), 340 + (i % 2) * 320,
                    50 + (i / 2) * 82, 280, 70);
        }
        act.button(act.layer(button(200, 60, new Color(90, 90, 110), "CLOSE")), 540, 630, 200, 60);
        act.write("shop", true, noTracks());
    }

    static void buyGame() throws IOException {
        Act act = new Act();
        int buy = act.layer(button(260, 80, new Color(40, 160, 60), "BUY"));
        int back = act.layer(button(260, 80, new Color(90, 90, 110), "BACK"));
        // The title is a part with no touch box, so BUY and BACK keep touch indices 0 and 1.
        act.part(0, act.layer(button(700, 120, new Color(30, 30, 30), "FULL GAME")), 290, 180, 700, 120);
        act.button(buy, 330, 400, 260, 80);
        act.button(back, 690, 400, 260, 80);
        act.write("buyGame", true, noTracks());
    }

    // ---- map.z1: the tile sheet and 32 levels

    static void pack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The entry count: one tile sheet plus 32 levels.
        out.writeInt(33);
        BufferedImage sheet = new BufferedImage(636, 212, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = sheet.createGraphics();
        for (int t = 0; t < 12; t++) {
            // The hue steps by 5/12 modulo 1 (t = 1 gives 5/12, t = 2 gives 10/12, t = 3 gives
            // 3/12); because 5 and 12 share no factor, all twelve hues differ.
            g.drawImage(button(106, 106, Color.getHSBColor(t * 5 % 12 / 12f, 0.8f, 0.9f), String.valueOf(t + 1)),
                    (t % 6) * 106, (t / 6) * 106, null);
        }
        entry(out, "0.png", png(sheet));
        for (int n = 0; n < 32; n++) {
            // Level n holds 4 + 2n tiles up to the full 54: 0.m has 4, 1.m has 6, and every level
            // from 25.m on has 54.
            entry(out, n + ".m", level(Math.min(54, 4 + 2 * n)));
        }
        byte[] body = bytes.toByteArray();
        DataOutputStream file = new DataOutputStream(new FileOutputStream(new File(ROOT, "map.z1")));
        file.writeInt(body.length * 10);
        file.write(body);
        file.close();
    }

    static void entry(DataOutputStream out, String name, byte[] data) throws IOException {
        out.writeUTF(name);
        out.writeInt(data.length);
        out.write(data);
    }

    /** An 11 x 8 level whose first cells of the inner 9 x 6, row by row, hold tiles. */
    static byte[] level(int cells) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeUTF("");
        out.writeUTF("");
        out.writeBoolean(false);
        out.writeShort(1);
        out.writeShort(2);
        out.writeByte(0);
        out.writeInt(11);
        out.writeInt(8);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(1);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 11; x++) {
                boolean inner = x > 0 && x < 10 && y > 0 && y < 7;
                // Inner cell x, y is numbered (y - 1) * 9 + x - 1 and holds kind 1 when that
                // number is below cells; with 6 cells, that fills columns 1 to 6 of row 1.
                out.writeShort(inner && (y - 1) * 9 + x - 1 < cells ? 1 : 0);
            }
        }
        out.write(new byte[88]);
        out.writeUTF("");
        out.writeShort(0);
        out.writeShort(0);
        return bytes.toByteArray();
    }

    // ---- sy.sy: two bytes and the '^'-ended fields, as all-literal LZSS blocks

    static void config() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeByte(0);
        // The fields end with '^', and the last one is the about text, newline included, that the
        // wrapping and about tests read back.
        out.writeUTF("SY^1.0^SY Studio^0^配对消除游戏 1.0\n点两块相同的图块，用转弯不超过两次的线连起来即可消除。^");
        byte[] plain = bytes.toByteArray();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // Each block is the flag byte 0xFF, marking all eight following bytes as literals, then up
        // to eight bytes; a 130-byte input gives 16 full blocks and a last block of 2.
        for (int i = 0; i < plain.length; i += 8) {
            packed.write(0xFF);
            packed.write(plain, i, Math.min(8, plain.length - i));
        }
        write("sy.sy", packed.toByteArray());
    }
}
