/*
 * Runs the program as an Activity: startApp sets the screen size and the root scene, then a
 * main-thread loop paints the root and each open overlay into an offscreen bitmap that the view
 * stretches over itself. Touches are scaled into screen coordinates and keys sent as characters,
 * both only to the topmost overlay or, with none open, the root. Static helpers reach assets,
 * files and the activity through the single instance.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sy.core.Scene;
import com.sy.overlay.Overlays;

import cn.cmgame.billing.api.GameInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.b.Graphics;
import javax.microedition.b.Point;
import javax.microedition.b.Screen;
import javax.microedition.resource.ConfigReader;
import javax.payment.sdk.Billing;
import javax.payment.sdk.ExitHandler;

/**
 * The running program: an Activity that paints its scenes into an offscreen screen about 20 times
 * a second and hands them touches and keys.
 */
public abstract class MIDlet extends Activity {
	/**
	 * Set in onCreate and read by the static helpers here and by Sound and the record classes.
	 */
	private static MIDlet instance;
	private Screen root;
	/**
	 * Created by setScreenSize, so startApp must call it before the first frame paints or the view
	 * draws.
	 */
	private Bitmap screen;
	private View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Paints one frame, then re-posts itself 50 ms later, about 20 frames a second, until
	 * onDestroy removes it.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			paintFrame();
			handler.postDelayed(this, 50);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before startApp runs, so scenes built there can already open assets and files.
		instance = this;
		ConfigReader.load();
		Billing.initSdk();
		view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				// The whole offscreen screen is stretched to the view, whatever its aspect ratio.
				canvas.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Maps view pixels to screen pixels: a view 1708 wide over a screen 854 wide
					// turns x 400 into 200.
					Point point = new Point((int) (event.getX() * Screen.H / getWidth()),
							(int) (event.getY() * Screen.I / getHeight()));
					// Only the press is passed on; moves and releases are ignored but still
					// consumed.
					target().a(point);
				}
				return true;
			}
		};
		setContentView(view);
		startApp();
		// The loop starts after startApp, so the root and screen bitmap are in place for its first
		// frame.
		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int ch = event.getUnicodeChar();
		// A key with no character, such as back, falls to the Activity's own handling.
		if (ch == 0) {
			return super.onKeyDown(keyCode, event);
		}
		target().b(ch);
		return true;
	}

	private Screen target() {
		// The overlay opened last takes input; the root gets it only when no overlay is open.
		Screen top = Overlays.top();
		return top != null ? top : root;
	}

	/**
	 * Paints the root scene, then each overlay from the bottom up, from a copy of the list since
	 * scenes close themselves while painting.
	 */
	private void paintFrame() {
		Canvas canvas = new Canvas(screen);
		// Clears the whole screen to black, so nothing from the last frame shows through.
		new Graphics(canvas).c();
		paint(root, canvas);
		Vector overlays = Overlays.copy();
		for (int n = 0; n < overlays.size(); n++) {
			paint((Screen) overlays.elementAt(n), canvas);
		}
		view.invalidate();
	}

	/**
	 * Each scene starts from the whole, untranslated screen: what it clips or translates ends with it.
	 */
	private static void paint(Screen scene, Canvas canvas) {
		int saved = canvas.save();
		scene.a(new Graphics(canvas));
		// Restoring to the saved count drops whatever the scene saved, clipped or translated.
		canvas.restoreToCount(saved);
	}

	public abstract void startApp();

	public final void setScreenSize(int w, int h) {
		Screen.H = w;
		Screen.I = h;
		Scene.screenWidth = w;
		Scene.screenHeight = h;
		// Scene and Screen each keep their own copy of the size, so both are set together with the
		// bitmap.
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	public final void setRoot(Screen scene) {
		root = scene;
	}

	public final void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
	}

	/**
	 * Opens an asset; a leading '/' is dropped. Throws when it is missing.
	 */
	public static InputStream openAsset(String path) throws IOException {
		// Paths written as "/name" and "name" open the same asset.
		return instance.getAssets().open(path.charAt(0) == '/' ? path.substring(1) : path);
	}

	public static boolean assetExists(String folder, String name) {
		try {
			// An asset counts as present when it can be opened; the stream is closed at once.
			openAsset(folder + '/' + name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static MIDlet getInstance() {
		return instance;
	}

	public static void quit() {
		instance.finish();
	}

	public final void vibrate(int[] pattern) {
		long[] timings = new long[pattern.length];
		// Each int becomes a long duration in milliseconds; repeat index -1 plays the pattern
		// once.
		for (int n = 0; n < pattern.length; n++) {
			timings[n] = pattern[n];
		}
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(timings, -1);
	}

	public final void exit() {
		new ExitHandler().exit();
	}

	public final void showMoreGames() {
		GameInterface.viewMoreGames(this);
	}
}
