package com.sy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The start: runs an activity in Robolectric as Android does (application, then the activity and
 * its frame loop), steps frames, gives touches, and writes the screen to target/screen.png.
 * mvn test -Dtest=Launch -Dactivity=com.sy.android.SYGameApp -Dframes=20 -Dtouches="640,135 250,160"
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        // The activity class comes from -Dactivity, with the default shown. It must extend
        // Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.sy.android.SYGameApp"))
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The same frame count is stepped at the start and after each touch.
        int frames = Integer.getInteger("frames", 20);
        Play.step(frames);
        // Touches are space-separated "x,y" pairs. An empty property splits into one empty string,
        // which is skipped below.
        for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
            if (!touch.isEmpty()) {
                String[] xy = touch.split(",");
                Play.touch(activity, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                Play.step(frames);
            }
        }
        View view = activity.findViewById(android.R.id.content);
        // Captures the content view at its own size, not the game's offscreen screen.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist.
        File out = new File("target/screen.png");
        try (FileOutputStream file = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }
}
