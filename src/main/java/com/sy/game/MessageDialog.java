/*
 * Text box that slides open, shows its text and slides closed, with its animation state kept in
 * static fields that each new instance resets. Each paint moves slideY by 4: down to 0 while
 * opening, which makes the text visible, and back up to contentHeight while closing, where b(0) is
 * called. After 61 painted frames with the text showing, it starts closing unless keepOpen is set;
 * a tap calls b(0) directly.
 */
package com.sy.game;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Screen;

/**
 * @ClassName: MessageDialog
 */
public final class MessageDialog extends Screen {
	private static ScrollText text = new ScrollText();
	private static boolean keepOpen;
	private static boolean closing = false;
	private static boolean textVisible = false;
	private static boolean opening = false;

	private static int slideY = 20;
	private static byte idleTicks = 0;

	public MessageDialog(String message) {
		textVisible = false;
		closing = false;
		opening = true;
		idleTicks = 0;
		slideY = 20;
		
		int margin = J.charWidth('\u5bbd');
		text.setText(message, H - margin * 2 - 2);
		cooldown = 0;
	}

	public final void a(Graphics g) {
		g.d(0, 0, H, I);
		// Each line takes the font height plus 2, with 8 more for padding; two lines at font
		// height 16 give 2*18+8 = 44.
		int contentHeight = text.getLineCount() * (g.a().getHeight() + 2) + 8;
		int y = (I - contentHeight) / 2;
		// 背景
		g.a(0x1c1914); 
		g.c(-1, y + slideY - 2, H + 2, contentHeight - slideY * 2);
		// 文本
		if (textVisible) {
			g.a(0xf21b1b);
			if (text.getLineCount() > 1){
				//留个边框，方便这个弹框上下滚动的表现
				text.paintScrolling(g, y + 4); 
			}
			else
				text.paintCentered(g, y + 4);

			if (idleTicks < 61)
				idleTicks++;
		}
		// idleTicks stops at 61, so this check fires on the frame after the 61st visible frame and
		// resets the counter.
		if (idleTicks > 60) {
			if (!keepOpen) {
				closing = true;
				idleTicks = 0;
			}
			
		}
		// 边框
		g.a(0x888674);
		g.b(-1, y + slideY - 2, H + 2, contentHeight - slideY * 2);
		g.a(0x12110c);
		g.b(-1, y + slideY - 1, H + 2, contentHeight - 2 - slideY * 2);

		// 动画
		if (opening && !closing) {
			slideY = slideY - 4;
			if (slideY < 0) {
				slideY = 0;
				textVisible = true;
			}
		} else {
			slideY = slideY + 4;
			textVisible = false;
			if (slideY >= contentHeight) {
				slideY = contentHeight;
				b(0); 

				opening = false;
			}
		}
		if (cooldown > 0)
			cooldown--;
	}

	public final boolean a(Point event) {
		i();

		b(0);
		return true;
	}

	private static int cooldown = 0;

	/**
	 * Calls p() only when cooldown has reached zero; each paint lowers cooldown by one.
	 */
	public final void b(int command) {
		if (cooldown <= 0) {
			p();
		}
	}
}
