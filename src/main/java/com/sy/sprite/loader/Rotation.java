/*
 * Holds the rotation settings read for a waypoint: direction, extra full turns and a delay. Route
 * uses the direction and turns to pick the angle span between key frames.
 */
package com.sy.sprite.loader;

import java.io.DataInputStream;
import java.io.IOException;

final class Rotation {
    private boolean clockwise;
    private int fullTurns;
    private int delay;

    public Rotation() {
        clockwise = false;
        fullTurns = 0;
        delay = 0;
    }

    /**
     * Field order in the stream is a skipped int, the direction, the delay, then the turns.
     */
    final void read(DataInputStream sz)throws IOException {
        sz.readInt();
        clockwise = sz.readBoolean();
        delay = sz.readInt();
        fullTurns = sz.readInt();
    }

    public final boolean isClockwise() {
        return clockwise;
    }

    public final int getFullTurns() {
        return fullTurns;
    }

    @Override
    public final Object clone() {
        Rotation r = new Rotation();
        r.clockwise = clockwise;
        r.fullTurns = fullTurns;
        r.delay = delay;
        return r;
    }
}
