/*
 * Holds one key frame of a route: its frame number, an active flag, a Transform set up from the
 * route's dimension and stream values, and rotation settings. Route matches waypoints by frame,
 * interpolates between their transforms and draws the active ones.
 */
package com.sy.sprite.loader;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;
import javax.microedition.b.Transform;

final class Waypoint {
    private boolean active;
    private int frame;
    private double offsetX;
    private double offsetY;
    private Transform transform;
    private Rotation easing;

    Waypoint() {
        transform = new Transform();
        easing = new Rotation();
    }

    public final Point getPosition() {
        return transform.g();
    }

    /**
     * Shifts the rectangle taken from transform.f().c() by (i, j) and stores it back through
     * transform.b.
     */
    public final void translate(int i, int j) {
        Rectangle o = transform.f().c();
        o.a(i ,j);
        transform.b(o);
    }

    /**
     * Stream order is a type int, the active flag, the frame, a rectangle, a double, two offsets,
     * an int, five skipped ints, then the rotation settings. The route's dimension must already be
     * set, since it is applied to the transform first.
     */
    final void read(DataInputStream vv, Route r) throws IOException  {
        int roid = vv.readInt();
        active = vv.readBoolean();
        frame = vv.readInt();
        Rectangle o = new Rectangle();
        o.a(vv);
        double dr = vv.readDouble();
        offsetX = vv.readDouble();
        offsetY = vv.readDouble();
        int p = vv.readInt();
        vv.readInt();
        vv.readInt();
        vv.readInt();
        vv.readInt();
        vv.readInt();
        transform.a(r.getDimension());
        transform.b(o);
        transform.b(p);
        transform.a(dr);
        easing.read(vv);
        // A first value of 3 selects transform.a(2); any other value selects transform.a(1).
        if(roid == 3)
            transform.a(2);
        else
            transform.a(1);
    }

    public final void setActive(boolean activeFlag) {
        active = activeFlag;
    }

    public final int getFrame() {
        return frame;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final Transform getTransform() {
        return transform;
    }

    /**
     * Only the transform and offsets are carried over; active, frame and easing keep their
     * defaults, so callers must set active themselves.
     */
    public final Waypoint copy() {
        Waypoint w = new Waypoint();
        w.transform = transform.i();
        w.offsetX = offsetX;
        w.offsetY = offsetY;
        return w;
    }

    final Rotation getEasing() {
        return easing;
    }

    @Override
    public final String toString() {
        return "坐标:" + transform.g() + " " + transform;
    }
}
