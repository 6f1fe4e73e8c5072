/*
 * Reads a count-prefixed list of tracks after one skipped int and hands them out by index;
 * MovingSprite picks its current track from here.
 */
package com.sy.sprite.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import com.sy.sprite.ActFile;
import javax.microedition.b.Rectangle;

public final class TrackList {
    private Vector tracks;

    public TrackList() {
        tracks = new Vector();
    }

    public final Track getTrack(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the list.
        return (Track)tracks.elementAt(index);
    }

    public final Rectangle getStartPoint() {
        // Returns null when no tracks were read; otherwise returns the first front-layer box of
        // track 0 at frame 0.
        if(tracks.size() > 0) {
            return ((Track)tracks.elementAt(0)).getPoints()[0];
        } else {
            return null;
        }
    }

    public final void read(DataInputStream sz, ActFile w) throws IOException {
        sz.readInt();
        int count = sz.readInt();
        for (int j = 0; j < count; j++) {
             Track track = new Track();
             track.read(sz, w);
             tracks.add(track);
        }
    }
}
