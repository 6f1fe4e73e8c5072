/*
 * Wraps a Layout built from the act: painting draws the layout, and each touch calls buttonPressed
 * with the index of the touch box under it, or -1, for subclasses to override.
 */
package javax.microedition.b;

import com.sy.sprite.Frame;
import com.sy.ui.widget.Layout;

/**
 * A screen drawn from a layout act; a touch picks the layout's touch box.
 */
public class LayoutScreen extends Screen {
	private final Layout layout;

	public LayoutScreen(String act) {
		this(act, 0);
	}

	public LayoutScreen(String act, int scale) {
		layout = new Layout(act, scale);
	}

	@Override
	public void a(Graphics g) {
		layout.paint(g);
	}

	@Override
	public boolean a(Point point) {
		// Every touch counts as handled, even one that hits no box, so the index -1 still reaches
		// buttonPressed.
		buttonPressed(layout.buttonAt(point));
		return true;
	}

	public void buttonPressed(int index) {
	}

	public final NumberDrawer getNumberDrawer() {
		return layout.getNumberDrawer();
	}

	public final Image getLockImage() {
		return layout.getImage(5);
	}

	public final Frame getCurrentFrame() {
		return layout.getCurrentFrame();
	}
}
