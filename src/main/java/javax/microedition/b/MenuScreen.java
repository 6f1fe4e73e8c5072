package javax.microedition.b;

import com.sy.game.MessageDialog;

import javax.microedition.c.Sound;
import javax.microedition.resource.ConfigReader;

/**
 * A menu screen: a layout screen that can turn the sound off and on and show the about text.
 */
public class MenuScreen extends LayoutScreen {
	public MenuScreen(String act) {
		super(act);
	}

	public MenuScreen(String act, int scale) {
		super(act, scale);
	}

	public final void toggleSound() {
		// Static, so it mutes every Sound at once. Only new plays check it, and clips already
		// playing go on.
		Sound.off = !Sound.off;
	}

	public final void showAbout() {
		// Opened as an overlay on top. This screen stays open beneath it.
		a(new MessageDialog(ConfigReader.getEntry()), true);
	}
}
