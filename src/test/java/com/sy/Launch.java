package com.sy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.microedition.b.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: runs an activity in Robolectric as Android does (application, then the activity and
 * its frame loop), steps frames, gives touches, and writes the screen to target/screen.png.
 * mvn test -Dtest=Launch -Dactivity=com.sy.android.SYGameApp -Dframes=20 -Dtouches="640,155 700,300"
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.sy.android.SYGameApp"))
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        int frames = Integer.getInteger("frames", 20);
        step(frames);
        for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
            if (!touch.isEmpty()) {
                String[] xy = touch.split(",");
                touch(activity, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                step(frames);
            }
        }
        View view = activity.findViewById(android.R.id.content);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        File out = new File("target/screen.png");
        try (FileOutputStream file = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }

    /** Steps n frames of the game loop. */
    public static void step(int n) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50L * n));
    }

    /** A touch at x, y of the game's own screen. */
    public static void touch(Activity activity, int x, int y) {
        View view = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (x + 0.5f) * view.getWidth() / p.H, (y + 0.5f) * view.getHeight() / p.I, 0);
        view.dispatchTouchEvent(down);
    }
}
