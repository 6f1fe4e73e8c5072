package javax.microedition.b;

import com.sy.sprite.Frame;
import com.sy.ui.widget.Layout;

/**
 * A screen drawn from a layout act; a touch picks the layout's touch box.
 */
public class q extends p {
	private final Layout layout;

	public q(String act) {
		this(act, 0);
	}

	public q(String act, int scale) {
		layout = new Layout(act, scale);
	}

	@Override
	public void a(k g) {
		layout.paint(g);
	}

	@Override
	public boolean a(m point) {
		a(layout.buttonAt(point));
		return true;
	}

	public void a(int index) {
	}

	public final f g() {
		return layout.getImageView();
	}

	public final l f() {
		return layout.getImage(5);
	}

	public final Frame h() {
		return layout.getCurrentPart();
	}
}
