/*
 * Test scene that, when built, loads test2.png from res into its Gamesy's gameCanvas and creates a
 * status Label; each a(Graphics) call makes three canvas calls whose coordinates use halves of H
 * and I, then draws the label.
 */
package com.dortera.androidAPI;

import com.sy.ui.widget.Label;

import javax.microedition.resource.ImageLoader;
import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Screen;

final class GridScene extends Screen {
    final Gamesy game;
    Point size = new Point(100, 100);
    Label statusText;

    public GridScene(Gamesy gamesy) {
        this.game = gamesy;
        gamesy.gameCanvas = ImageLoader.loadImageFrom("test2.png", "res");
        statusText = new Label("successed");
    }

    @Override
    public final void a(Graphics canvas) {
        canvas.c();
        canvas.d();
        canvas.a(0, this.I / 2, this.H, this.I / 2);
        canvas.a(this.H / 2, 0, this.H / 2, this.I);
        canvas.a(this.H / 2 + 200, 0, this.H / 2 + 200, this.I);
        statusText.draw(canvas);
    }
}
