package com.sy.sprite.loader;

import javax.microedition.b.l;
import javax.microedition.b.o;

/**
 * Supplies images and dimensions for routes by source id.
 */
public interface FrameSource {
    public abstract l getImage(int i);
    public abstract o getDimension(int i, int j);
}
