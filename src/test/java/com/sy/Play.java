package com.sy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sy.android.PuzzleGame;
import com.sy.android.SYGameApp;
import com.sy.overlay.Overlays;
import com.sy.sprite.Frame;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;

import javax.microedition.b.LayoutScreen;
import javax.microedition.b.Point;
import javax.microedition.b.Screen;
import javax.microedition.midlet.MIDlet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game as a player does: touches on the layouts' buttons, keys, frames stepped.
 */
public final class Play {
    public ActivityController<SYGameApp> controller;
    public SYGameApp activity;
    public PuzzleGame game;

    /** A fresh process: its statics as on a first start, then the game started. */
    public static Play start() {
        // Statics keep their values across tests in one JVM. Without these resets, a purchase, a
        // score or sound off from an earlier test would carry into this one.
        PuzzleGame.purchased = false;
        PuzzleGame.score = 0;
        GameInterface.setPaid(false);
        javax.microedition.c.Sound.off = false;
        set(Screen.class, "pressSound", null);
        return restart();
    }

    /** The game started again on the same app files. */
    public static Play restart() {
        Play play = new Play();
        play.controller = Robolectric.buildActivity(SYGameApp.class).setup();
        play.activity = play.controller.get();
        play.game = PuzzleGame.instance;
        // Two frames let the first screens come up before a caller looks at them.
        step(2);
        return play;
    }

    public void stop() {
        controller.pause().stop().destroy();
    }

    public static void step(int frames) {
        // A frame counts as 50 ms of main-looper time, so step(20) idles one second and step(40)
        // two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50L * frames));
    }

    public static Screen top() {
        return Overlays.top();
    }

    /** Touches x, y of the game's 1280 x 720 screen, then steps two frames. */
    public void touch(int x, int y) {
        touch(activity, x, y);
    }

    public static void touch(Activity activity, int x, int y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The half pixel aims at the middle of the game pixel, so scaling the touch back down
        // gives x, y and not one less.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (x + 0.5f) * view.getWidth() / Screen.H, (y + 0.5f) * view.getHeight() / Screen.I, 0));
        step(2);
    }

    public void key(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        step(2);
    }

    /** Touches the middle of touch box index of the frame. */
    public void tap(Frame frame, int index) {
        int x0 = -1, y0 = -1, x1 = -1, y1 = -1;
        // Samples every fifth pixel and touches midway between the first and last hit. For a
        // rectangle that is its centre to within five pixels; a box under five pixels wide may be
        // missed.
        for (int y = 0; y < Screen.I; y += 5) {
            for (int x = 0; x < Screen.H; x += 5) {
                if (frame.hitTestIndex(new Point(x, y)) == index) {
                    if (x0 < 0) {
                        x0 = x;
                        y0 = y;
                    }
                    x1 = x;
                    y1 = y;
                }
            }
        }
        touch((x0 + x1) / 2, (y0 + y1) / 2);
    }

    /** Touches button index of the top menu. */
    public void tap(int index) {
        tap(((LayoutScreen) top()).getCurrentFrame(), index);
    }

    /** Touches button index of the game's own bar (tools, board, system, shop). */
    public void tapGame(int index) {
        tap(game.background.getCurrentFrame(), index);
    }

    /** Touches the board's cell at column x, row y. */
    public void tapCell(Point cell) {
        touch(60 + cell.a * game.tileSize + 50, (Screen.I - game.getMap().length * game.tileSize) / 2 + 25
                + cell.b * game.tileSize + 50);
    }

    /** Plays one match: the board's first joined pair touched in turn, its effect played out. */
    public void matchPair() {
        // A board with no pair gives an empty vector, and elementAt then throws.
        Vector pair = game.levelBoard.findFirstPair(game.getMap());
        tapCell((Point) pair.elementAt(0));
        tapCell((Point) pair.elementAt(1));
        step(20);
    }

    /** Clears the board by matches, then plays out the result. */
    public void clearBoard() {
        // The map is null while a result screen is up, which ends the loop just as an empty board
        // does.
        while (game.getMap() != null && game.levelBoard.countCells() > 0) {
            matchPair();
        }
        step(40);
    }

    /** Picks an open level from the main menu. */
    public void playLevel(int level) {
        tap(0);
        tap(level - 1);
    }

    public int pixel(int x, int y) {
        // The mask drops alpha so colours compare as 0xRRGGBB.
        return get(MIDlet.class, activity, "screen", Bitmap.class).getPixel(x, y) & 0xFFFFFF;
    }

    public static SoundPool sounds() {
        return get(javax.microedition.c.Sound.class, null, "pool", SoundPool.class);
    }

    public static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // Passes null as the object, so only static fields can be set.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T get(Class<?> owner, Object of, String name, Class<T> type) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // The object is ignored for a static field and may then be null.
            return type.cast(field.get(of));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
