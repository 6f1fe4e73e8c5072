/*
 * Supplies images and rectangles by index; Route reads both through it.
 */
package com.sy.sprite.loader;

import javax.microedition.b.Image;
import javax.microedition.b.Rectangle;

public interface FrameSource {
    public abstract Image getImage(int i);
    public abstract Rectangle getDimension(int i, int j);
}
