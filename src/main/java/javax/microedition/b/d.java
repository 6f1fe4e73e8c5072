package javax.microedition.b;

import com.sy.game.MessageDialog;

import javax.microedition.c.c;
import javax.microedition.resource.ConfigReader;

/**
 * A menu screen: a layout screen that can turn the sound off and on and show the about text.
 */
public class d extends q {
	public d(String act) {
		super(act);
	}

	public d(String act, int scale) {
		super(act, scale);
	}

	public final void e() {
		c.off = !c.off;
	}

	public final void d() {
		a(new MessageDialog(ConfigReader.getEntry()), true);
	}
}
