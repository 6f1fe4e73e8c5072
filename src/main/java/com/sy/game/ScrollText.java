/*
 * Wraps text into lines that carry one colour per character, and paints them either left-aligned
 * with vertical scrolling or centred. setText first strips markup: a '<' followed by a digit
 * starts a run that ends at the next '>', and the run's characters take that palette colour, while
 * all other characters take palette[0]. The stripped text is wrapped by b to width w, and the
 * colours are then handed out line by line in the same order. Both paint methods need setText to
 * have run first, and they catch per-line exceptions, so a bad index skips only that line.
 */
package com.sy.game;

import java.util.Vector;

import javax.microedition.b.Graphics;
import javax.microedition.b.Screen;

/**
 * @ClassName: ScrollText
 */
public final class ScrollText extends Screen {
	/**
	 * Returns 0 while lines is still null, because the exception from reading its length is
	 * caught.
	 */
	public int getLineCount(){
		int r=0;
		try {
			r=this.lines.length;
		} catch (Exception e) {
		}
		return r;
	}
	private int scrollY;
	
	public void setText(String text,int w) {
		int i = 0;
		Vector colors = new Vector();
		Vector pro = new Vector();
		char t[] = text.toCharArray();
		for (i = 0; i < t.length; i++) {
			if (t[i] == tagMarkers[0]) {
				// "<digit...>" marks a run of text drawn in palette colour <digit>
				int getcolor = t[i + 1] - 48;
				if (getcolor >= 0 && getcolor <= 9) {
					String p = text.substring(i);
				    // The run is the text between the two-character "<d" prefix and the next '>',
				    // and i jumps to that '>' so the loop's increment steps past it; for example
				    // "<1ab>" gives run "ab" coloured palette[1].
				    p=p.substring(2, p.indexOf(ScrollText.tagMarkers[1]));
				    i=i+p.length()+2;
				    char[] a= p.toCharArray();
					for (int j = 0; j < a.length; j++) {
						// Newlines, inside or outside a run, add no colour entry, so the colour
						// list holds one entry per non-newline character.
						if (a[j] != newlineMarkers[0]) {
							colors.addElement(new int[] { palette[getcolor] });
						}
					}
					pro.addElement(p);
				} 
			} else if (t[i] == newlineMarkers[0])
				pro.addElement("\n");
			else {
				pro.addElement(t[i] + "");
				colors.addElement(new int[] { palette[0] });
			}
		}
		String newtext="";
		for(i = 0; i < pro.size(); i++)
		    newtext=newtext+ pro.elementAt(i);
		this.lines = b(newtext, w);
		this.lineColors=new int[this.lines.length][];
		int ci=0;
		for(i=0;i<this.lines.length;i++){
			char a[] = this.lines[i].toCharArray();
			this.lineColors[i]=new int[a.length];
			for(int j=0;j<a.length;j++){
				 // ci walks the colour list across all lines in order, taking one entry for each
				 // character of the wrapped lines.
				 int[] c=(int[]) colors.elementAt(ci);
			     this.lineColors[i][j]=c[0];
			     ci++;
			}
		}
		this.lineHeight=J.getHeight();
		if (this.lines.length > 0) {
			// Content height reserves one extra line, so 3 lines at height 20 give 80.
			this.contentHeight = (this.lines.length + 1) * this.lineHeight;
		}
		// Empty text falls back to the height of a single line.
		if (this.contentHeight <= 0) {
			this.contentHeight = this.lineHeight;
		}
		this.lineCount=this.lines.length;
	}

	public String[] lines;
	private int[] palette = new int[] { 16777215, 16711680, 65280, 16776960, 16711935, 14247168, 9799017, 7961044, 12429019, 9163842, };

	private boolean autoScroll = false;

	private int scrollSpeed = 3;

	private int firstLine = 0;

	private int contentHeight;// 全部的内容需要多高

	private int clipWidth;// 显示区域的宽度

	private int clipHeight;// 显示区域的高度 从5,y开始

	private int lineHeight;// 一行的高度

	private int lineCount;// 行数

	private int scrollTicks;// 移动帧数，弱scrollticks>10，才开始移动scrollY

	private int lineColors[][];

	private static char tagMarkers[] = { '<', '>', };

	private static char newlineMarkers[] = { '\n', 'n' };

	/**
	 * Draws lineCount lines from firstLine onward, each lineHeight below the last, starting at
	 * clipy offset by scrollY; x starts at a margin of 5 and advances by each character's width.
	 */
	public void paintScrolling(Graphics g, int clipy) {
		// 设置显示区域
		if (this.clipWidth > 0 && this.clipHeight > 0)
			g.d(5, clipy, this.clipWidth, this.clipHeight);
		// 开始绘制显示文本
		if (this.lines != null) {
			for (int i = 0; i < this.lineCount; i++) {
				try {
					int x = 0;
					for (int j = 0; j < this.lines[this.firstLine + i].length(); j++) {
						char c = this.lines[this.firstLine + i].charAt(j);
						if (this.lineColors != null)
							g.a(this.lineColors[this.firstLine + i][j]);
						g.a(c, x + 5, lineHeight * i + clipy + scrollY);
						x += J.charWidth(c);
					}
				} catch (Exception e) {
				}

			}
			if (autoScroll) {
				scrollTicks++;
				// With autoScroll on, the text holds still for 10 frames and then moves up by
				// scrollSpeed every frame.
				if (scrollTicks > 10) {
					scrollY = scrollY - scrollSpeed;
				}
			}
			// Once the text has moved past its whole height plus half a line, it restarts one line
			// above the clip bottom and the delay counter resets.
			if (scrollY < -(contentHeight + lineHeight / 2)) {
				scrollY = clipHeight - lineHeight;
				scrollTicks = 0;
			}
			
			// atEnd turns true once scrollY drops below -(contentHeight - I + 50); contentHeight
			// 900 and I 800 put that limit at -150.
			int minContentHeight = contentHeight - I + 50;
			if (scrollY < -minContentHeight)
				atEnd = true;
			else
				atEnd = false;
			
			// The scroll flags are static, so they act on every ScrollText at once, and down wins
			// when both are set.
			if(scrollDown)
				scrollY = scrollY + scrollSpeed;
			else if(scrollUp)
				scrollY = scrollY - scrollSpeed;
		}
	}
	
	private boolean atEnd;
	private static boolean scrollDown, scrollUp;
	
	public void paintCentered(Graphics g, int clipY) {
		if (this.lines != null) {
			for (int i = 0; i < this.lineCount; i++) {
				try {
					// Centring is measured on the whole string width of the line, and characters
					// then advance by their own widths from that start.
					int x = (H - J.stringWidth(this.lines[i])) / 2;
					int deltaX = 0;
					for (int j = 0; j < this.lines[this.firstLine + i].length(); j++) {
						char c = this.lines[this.firstLine + i].charAt(j);
						if (this.lineColors != null)
							g.a(this.lineColors[this.firstLine + i][j]);
						g.a(c, x + deltaX, lineHeight * i + clipY + scrollY);
						deltaX += J.charWidth(c);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
