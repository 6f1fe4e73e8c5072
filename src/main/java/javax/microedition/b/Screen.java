package javax.microedition.b;

import com.sy.overlay.Overlays;

import java.util.Random;
import java.util.Vector;

import javax.microedition.c.Sound;

/**
 * A scene: the root of the screen or an overlay above it. Painting, touches and keys do nothing
 * until a subclass says otherwise.
 */
public class Screen {
	public static int H;
	public static int I;
	/**
	 * Shared by all text drawing and measuring, so a size change here affects both.
	 */
	public static Font J = new Font();
	private static final Random random = new Random();
	private static Sound pressSound;

	public void a(Graphics g) {
	}

	public boolean a(Point point) {
		return false;
	}

	public void b(int key) {
	}

	/**
	 * Puts next in this overlay's place, or opens it when this is not an overlay.
	 */
	public final void a(Screen next) {
		// When this screen is not open as an overlay, next goes on top.
		Overlays.replace(this, next);
	}

	/**
	 * above is not consulted. next always goes on top.
	 */
	public final void a(Screen next, boolean above) {
		Overlays.open(next);
	}

	public final void p() {
		Overlays.close(this);
	}

	public final void q() {
		Overlays.clear();
	}

	public final void i() {
		// One press sound, created on first use and shared by every screen.
		if (pressSound == null) {
			pressSound = new Sound("pressbutton.ogg");
		}
		pressSound.play();
	}

	public static int a(int min, int max) {
		// min is inclusive and max exclusive. max must exceed min or nextInt throws. a(3, 6) gives
		// 3, 4 or 5.
		return min + random.nextInt(max - min);
	}

	/**
	 * Splits on '\n', which is dropped, and wraps each part to the width by the font's widths.
	 */
	public static String[] b(String text, int width) {
		Vector lines = new Vector();
		// A limit of -1 keeps trailing empty parts: "a\n" gives "a" and "". An empty text gives
		// one empty line.
		String[] parts = text.split("\n", -1);
		for (int n = 0; n < parts.length; n++) {
			String line = "";
			for (int i = 0; i < parts[n].length(); i++) {
				char ch = parts[n].charAt(i);
				// A line always takes at least one character, so a character wider than width
				// still gets a line of its own.
				if (line.length() > 0 && J.stringWidth(line + ch) > width) {
					lines.addElement(line);
					line = "";
				}
				line += ch;
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
