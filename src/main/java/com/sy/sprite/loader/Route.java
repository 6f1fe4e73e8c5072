/*
 * Turns a list of key-frame waypoints read from a stream into one waypoint per frame, from the
 * smallest to the largest key frame, and draws the entry for a given frame using an image from its
 * FrameSource. read fills entries by calling interpolate for each frame, and paint looks entries
 * up by frame minus minFrame. The highlight flag is applied to the transform on each draw.
 */
package com.sy.sprite.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;
import javax.microedition.b.Transform;

public final class Route {
    protected RouteRef owner;
    protected Vector entries;
    private Waypoint currentEntry;
    private boolean visible;
    private String label;
    protected int maxFrame;
    protected int minFrame;
    private boolean highlighted;
    private int sourceId;
    private FrameSource source;
    private Rectangle dimension;

    public Route() {
        entries = new Vector();
        visible = true;
        maxFrame = 0;
        minFrame = 0;
        label = "";
        highlighted = false;
    }

    /**
     * Returns the key frame whose frame number matches exactly, if there is one. Otherwise it
     * builds a new waypoint between the last earlier key frame, in list order, and the entry after
     * it.
     */
    private Waypoint interpolate(int frame, Vector list) {
        Waypoint result = null;
        for (int i = 0; i < list.size(); i++) {
            Waypoint p = (Waypoint) list.elementAt(i);
            if(p.getFrame() == frame) {
                result = p;
                break;
            }
        }

        // No key frame for this index: derive one from the surrounding key frames
        if(result == null) {
            if( list.size() > 0) {
                // Scans from the end for the last entry whose frame is below the target; if none
                // is found, p ends at -1 and is clamped to 0, so the first entry is used.
                int p = list.size() - 1; for(; p >= 0; p--) {
                    Waypoint wp = (Waypoint)list.elementAt(p);
                    if(wp.getFrame() < frame) {
                        break;
                    }
                }
                p = p >= 0 ? p : 0;
                Waypoint preFrame = (Waypoint)list.elementAt(p);
                // An inactive key frame is returned as is, shared rather than copied.
                if(!preFrame.isActive()) {
                    return preFrame;
                }

                result = preFrame;
                Rotation extra = preFrame.getEasing();
                Waypoint newPrepoint = preFrame.copy();
                Waypoint nextFrame = null;

                // With no following entry, the result is a plain copy of preFrame with no
                // interpolation.
                if(p < list.size() - 1) {
                    nextFrame = (Waypoint)list.elementAt(p + 1);
                }

                if(preFrame != null && nextFrame != null) {
                    // Example: key frames at 2 and 6 with x going from 10 to 50, and target 4,
                    // give frames 4 and lag 2, so the copy is moved by (int)(40 / 4 * 2) = 20.
                    int frames = nextFrame.getFrame() - preFrame.getFrame();
                    int lag = frame - preFrame.getFrame();

                    Point ma = nextFrame.getPosition();
                    Point mb = preFrame.getPosition();

                    double px = ma.a - mb.a;
                    double py = ma.b - mb.b;
                    Transform ta = preFrame.getTransform();
                    Transform tb = nextFrame.getTransform();

                    double da = ta.d();
                    double db = tb.d();
                    double clockwise;

                    // The span in degrees between the two angles depends on direction.
                    // Counter-clockwise, 90 then 30 gives 360 - 90 + 30 = 300; clockwise, the same
                    // angles give 90 - 30 = 60, which is negated later. A 0/360 pair counts as a
                    // full 360 turn.
                    if(extra.isClockwise()) {
                        if((db == 0 && da == 360)
                                || (db == 360 && da ==0)) {
                            clockwise = 360;
                        } else if(db == da) {
                            clockwise = 0;
                        } else if(db > da) {
                            clockwise = da + (360 - db);
                        } else {
                            clockwise = da - db;
                        }
                    } else {
                        if((db == 0 && da == 360)
                                || (db == 360 && da == 0)) {
                            clockwise = 360;
                        } else if(db >= da) {
                            clockwise = db - da;
                        } else {
                            clockwise = 360 - da + db;
                        }
                    }

                    // Each extra full turn adds 360 degrees, so one turn on a 60 degree span makes
                    // 420.
                    if(extra.getFullTurns() > 0) {
                        clockwise += extra.getFullTurns()*360;
                    }

                    double unit = clockwise / frames;
                    if(extra.isClockwise()) {
                        unit *= -1;
                    }

                    // The rectangle fields and the h() value are stepped linearly per frame, the
                    // same way as the position.
                    Rectangle oa = ta.f().c();
                    Rectangle ob = tb.f().c();
                    double dx = ob.c - oa.c;
                    double dy = ob.d - oa.d;
                    double dh = tb.h() - ta.h();

                    double sx = dx / frames;
                    double sy = dy / frames;
                    double sh = dh / frames;
                    newPrepoint.translate((int)(px / frames*lag),
                            (int)(py / frames*lag));
                    double newAng =  unit*lag
                            + Math.abs(preFrame.getTransform().d());

                    // Brings the angle back into range: 400 becomes 40 - 360 = -320, which the
                    // next check turns into -320 + 360 = 40, and -30 becomes 330.
                    if(newAng > 360) {
                        newAng = newAng % 360 - 360;
                    }
                    if(newAng < 0) {
                        newAng = newAng % 360 + 360;
                    }
                    Transform preta = newPrepoint.getTransform();
                    preta.a(newAng);
                    double xa = oa.c + lag*sx;
                    Rectangle o2 = new Rectangle();
                    Point nmb = newPrepoint.getPosition();

                    o2.c(nmb.a, nmb.b);
                    o2.c = (int)xa;
                    o2.d = (int)(oa.d + lag*sy);
                    double ha = ta.h() + sh*lag;
                    preta.b(o2);
                    preta.b((int)ha);
                    // copy() does not carry the active flag, so it is set here from preFrame.
                    newPrepoint.setActive(preFrame.isActive());
                    newPrepoint.getTransform().a(preta.b());
                }
                result = newPrepoint;
            }
        }
        return result;
    }

    public final int getMaxFrame() {
        return maxFrame;
    }

    /**
     * The FrameSource and dimension must be set before the waypoints are read, because
     * Waypoint.read takes this route's dimension.
     */
    final void read(DataInputStream sz, FrameSource fs) throws IOException {
        owner = new RouteRef(this);
        sz.readInt();
        source = fs;
        label = sz.readUTF();
        sourceId = sz.readInt();

        int mask = sz.readInt();
        dimension = source.getDimension(sourceId, mask);
        Vector vector = new Vector();
        // minFrame starts high so that the first waypoint lowers it; with zero waypoints it stays
        // 50000, maxFrame stays 0 and no entries are added.
        minFrame = 50000;

        int count = sz.readInt();
        for (int i = 0; i < count; i++) {
             Waypoint p = new Waypoint();
             p.read(sz, this);
             vector.add(p);

             int frame = p.getFrame();
             if(frame > maxFrame)
                maxFrame = frame;
             if(frame < minFrame)
                minFrame = frame;
        }

        // entries holds maxFrame - minFrame + 1 waypoints, one per frame, so entry k belongs to
        // frame minFrame + k.
        for (int i = minFrame; i <= maxFrame; i++) {
             Waypoint p = interpolate(i, vector);
             entries.add(p);
        }
    }

    public final void paint(Graphics g, int frame, Point p) {
        
        // Nothing is drawn before the first key frame.
        if(frame < minFrame)
            return;
        
        if(frame > maxFrame) {
            frame = maxFrame;
        } else if(frame > minFrame -1 && frame < maxFrame +1){
            // Inactive entries are skipped, and highlighting is set on the transform right before
            // the draw.
            currentEntry = (Waypoint)entries.elementAt(frame-minFrame);
            if(currentEntry.isActive()) {
                Transform t = currentEntry.getTransform();
                t.a(highlighted);
                g.a(source.getImage(sourceId), t, p);
            }
        }
    }

    public final void setHighlighted(boolean highlightedFlag) {
        highlighted = highlightedFlag;
    }

    public final Rectangle getDimension() {
        return dimension;
    }

    public final boolean isVisible() {
        return visible;
    }
}
