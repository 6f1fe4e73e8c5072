package com.dortera.androidAPI;

import javax.microedition.b.l;
import javax.microedition.b.o;
import javax.microedition.midlet.MIDlet;

public class Gamesy extends MIDlet {
    l gameCanvas;
    private o leftLayer = new o();
    private o rightLayer = new o();

    @Override
    public final void a() {
        a(854, 480);
        a(new GridScene(this));
        d();
    }
}
