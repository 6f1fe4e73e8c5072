/*
 * Groups the routes of one animation track with three box layers, all read from one stream, and
 * draws them for a frame index. maxIndex is the largest route maxFrame and sizes validFrames;
 * MovingSprite uses it to wrap or clamp its frame counter.
 */
package com.sy.sprite.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import com.sy.sprite.ActFile;
import com.sy.sprite.loader.layer.BoxLayer;
import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

public final class Track {
    private String name;
    private int maxIndex;
    private boolean looping;
    private Vector routes;

    private BoxLayer frontLayer;
    private BoxLayer sideLayer;
    private BoxLayer overlayLayer;
    private boolean[] validFrames;

    private boolean highlighted = false;

    public Track() {
        routes = new Vector();
        name = "";
        frontLayer = new BoxLayer(this);
        sideLayer = new BoxLayer(this);
        overlayLayer = new BoxLayer(this);
    }

    /**
     * Stream order is a skipped int, the name, the looping flag, the routes, another skipped int,
     * then the front, side and overlay layers. The ActFile is passed to Route.read as its
     * FrameSource, so it must implement that interface.
     */
    final void read(DataInputStream qj, ActFile w) throws IOException {
        qj.readInt();
        name = qj.readUTF();
        looping = qj.readBoolean();
        maxIndex = 0;

        int routeCount = qj.readInt();
        for(int i = 0; i < routeCount; i++) {
            Route route = new Route();
            route.read(qj, w);
            routes.add(route);
            if(maxIndex < route.getMaxFrame()) {
                maxIndex = route.getMaxFrame();
            }
        }

        // There is one flag per frame from 0 to maxIndex, so a track with no routes still gets one
        // slot.
        validFrames = new boolean[maxIndex+1];
        qj.readInt();
        frontLayer.read(qj);
        sideLayer.read(qj);

        // A frame is valid when its first box has a positive size
        for (int i = 0; i < validFrames.length; i++) {
            // validFrames is taken from the side layer, which is read before this loop; the
            // overlay layer is read after it to keep stream order.
            Rectangle ap[] = sideLayer.getPoints(i);
            if(ap[0].c > 0 && ap[0].d > 0) {
                validFrames[i] = true;
            } else {
                validFrames[i] = false;
            }
        }
        overlayLayer.read(qj);
    }

    public final void paint(Graphics g, Point point, int frame) {
        for (Route route : (Vector<Route>)routes) {
            if (route.isVisible()) {
                // Every visible route gets the track's highlight flag before drawing, so one
                // setHighlighted call on the track reaches all of them.
                route.setHighlighted(highlighted);
                route.paint(g, frame, point);
            }
        }
    }

    final void paintLayer(Graphics g, Point point, int frame,
            int layer) {
        // Layer 0 is front, 1 is side and 2 is overlay; any other value draws nothing.
        switch (layer) {
            case 0:
                frontLayer.paint(g, point, frame);
                return;
            case 1:
                sideLayer.paint(g, point, frame);
                return;
            case 2:
                  overlayLayer.paint(g, point, frame);
                  return;
        }
    }

    public final void setHighlighted(boolean highlightedFlag) {
        highlighted = highlightedFlag;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final int getMaxIndex() {
        return maxIndex;
    }

    public final boolean isLooping() {
        return looping;
    }

    /**
     * Returns the front layer's boxes for frame 0; TrackList.getStartPoint uses the first of them.
     */
    public final Rectangle[] getPoints() {
        return frontLayer.getPoints(0);
    }
}
