/*
 * Holds two scale factors, both starting at 1.0.
 */
package com.sy.sprite.loader;

final class Scale {
    public float scaleX;
    public float scaleY;

    public Scale() {
        scaleX = 1.0F;
        scaleY = 1.0F;
    }
}
