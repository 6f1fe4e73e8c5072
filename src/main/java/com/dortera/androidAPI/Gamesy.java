/*
 * Starts the app on an 854 by 480 screen with a GridScene, given this MIDlet, as root, then
 * switches to full screen.
 */
package com.dortera.androidAPI;

import javax.microedition.b.Image;
import javax.microedition.b.Rectangle;
import javax.microedition.midlet.MIDlet;

public class Gamesy extends MIDlet {
    Image gameCanvas;
    private Rectangle leftLayer = new Rectangle();
    private Rectangle rightLayer = new Rectangle();

    @Override
    public final void startApp() {
        setScreenSize(854, 480);
        setRoot(new GridScene(this));
        setFullScreen();
    }
}
