/*
 * Draws an actor by painting the current Track, chosen from the act's TrackList, at the actor's
 * position, and then advances the frame counter. onSwitch must run before onUpdate, and onUpdate
 * before paint, because paint uses the track that onUpdate selects.
 */
package com.sy.sprite.loader;

import com.sy.sprite.AnimatedActor;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

public abstract class MovingSprite extends AnimatedActor {
    private Track track;
    private TrackList trackList;
    private int frame;
    private int lastFrame;
    private int trackIndex;
    private int offsetY = 8;
    Scale scale = new Scale();
    private boolean enabled = false;

    public final void paint(Graphics g) {
        // Routes are drawn highlighted while the actor is stopped.
        track.setHighlighted(isStopped());
        Point p = getPosition();
        Rectangle d = currentAct.getDefaultBox();
        // bounds is rebuilt on every paint from the position, the act's default box and offsetY.
        bounds.c(p.a - d.c / 2, p.b - offsetY);
        bounds.d(d.c, offsetY);
        
        track.paint(g, getPosition(), frame);

        // Layers 0, 1 and 2 map to the front, side and overlay layers in Track.paintLayer.
        if(isBodyVisible())
            track.paintLayer(g, getPosition(), frame, 0);

        if(isAttackVisible())
            track.paintLayer(g, getPosition(), frame, 1);

        if(isTouchVisible())
            track.paintLayer(g, getPosition(), frame, 2);

        if(isDebugDraw()) {
           g.a(0xFF00);
           g.a(bounds);
           g.a(0xFF0000);
           g.b(p.a, p.b, 1, 1);
        }
        lastFrame = frame;
       
        // Example: with maxIndex 5 and frame 5 just drawn, actionEnded becomes true and frame goes
        // to 6. It then wraps to 0 when looping, or is held at 5 otherwise, so a non-looping track
        // keeps reporting the end on each ready tick.
        if(isActReady()) {
            actionEnded = false;
            if(lastFrame == track.getMaxIndex())
                actionEnded = true;
            frame++;
        }
        
        if(track.isLooping()) {
            if(frame > track.getMaxIndex()) {
                frame = 0;
            }
        } else {
            if(frame > track.getMaxIndex()) {
                frame = track.getMaxIndex();
            }
        }
    }

    @Override
    public final void onSwitch(int actId) {
        // Only loads the act's track list; onUpdate chooses the track later.
        trackList = currentAct.getExtra();
     }

    public void draw(Graphics canvas) {
       this.paint(canvas);
    }

    @Override
    public final void onUpdate(int delta) {
        // The argument is used as a track index, not a time step.
        trackIndex = delta;
        track = trackList.getTrack(delta);
    }
}
