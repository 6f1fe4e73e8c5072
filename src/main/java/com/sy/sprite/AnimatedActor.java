/*
 * Base for actors that show an act3 animation. It loads acts and images by name from a resource
 * folder and passes the result to the onSwitch and onUpdate hooks. Acts and images are cached in
 * static maps, so all actors share them by name. After each load the hooks select set 0 and track
 * 0, and the actor is placed at the screen centre.
 */
package com.sy.sprite;

import java.util.HashMap;

import javax.microedition.b.Image;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;

import com.sy.core.Scene;

public abstract class AnimatedActor extends Scene {
	private int loadId;
	private static int loadSerial = 0;
	public ActFile currentAct;
	private String resFolder = "res";
	private Point position;
	private int defaultSpeed = 80;

	private String currentName;
	/**
	 * Keyed by act name only, not by folder.
	 */
	private static HashMap actCache = new HashMap();
	/**
	 * Keyed by the path passed in, without the folder.
	 */
	private static HashMap imageCache = new HashMap();

	private boolean actReady = true;
	private int cooldown = 0;
	private boolean stopped = false;
	protected boolean actionEnded = false;
	private boolean reversed = false;

	public AnimatedActor() {
		position = new Point();
	}

	protected Rectangle bounds = new Rectangle();
	int boxHeight = 3;
	boolean debugDraw = false;
	boolean bodyVisible = false;
	boolean attackVisible = false;
	boolean touchVisible = false;

	/**
	 * The path is "/" + resFolder + "/" + name + ".act3", for example "/res/hero.act3". Only a
	 * loaded act with a positive scale is cached, so a scale of 0 rereads the file on every
	 * switch. An act that failed to load still becomes currentAct.
	 */
	private ActFile loadAct(String name, int useImageCache) {
		try {
			// loadSerial counts loads across all actors, and loadId keeps this actor's latest
			// number.
			loadSerial++;
			loadId = loadSerial;
			currentName = name;
			if (actCache.containsKey(currentName)) {
				currentAct = (ActFile) actCache.get(currentName);
			} else {
				String fileName = String.valueOf('/') + currentName + ".act3";
				currentAct = ActFile.create("/" + resFolder + fileName,useImageCache, this);
				if(currentAct.isLoaded() && useImageCache > 0){
					currentAct.setDrawScale(useImageCache);
					actCache.put(currentName, currentAct);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		onSwitch(0);
		onUpdate(0);
		setPosition(screenWidth / 2, screenHeight / 2);
		return currentAct;
	}

	public final javax.microedition.b.NumberDrawer getNumberDrawer() {
		// Uses image slot 4 of the current act.
		return new javax.microedition.b.NumberDrawer(getImage(4));
	}

	public final Image getImage(int index) {
		return currentAct.getImage(index);
	}

	public final Image loadImage(String path, javax.microedition.resource.ResourcePack resouce, int smallImage) {
		Image img;
		// A cached image is returned whatever scale is asked for.
		if (imageCache.containsKey(path)) {
			img = (Image) imageCache.get(path);
		} else {
			javax.microedition.resource.Logger.logError("加载图片", path);
			img = null;
			if (resouce != null) {
				img = resouce.getImage(path);
			}

			if (img == null) {
				try {
					img = javax.microedition.resource.ImageLoader.loadImage("/" + resFolder + path);
				} catch (Exception ex) {
					javax.microedition.resource.Logger.logError("图片", path + "有问题");
				}

			}
			// Only a positive scale scales and caches the image; with 0, or when it is missing, it
			// is returned unscaled and uncached.
			if ((smallImage > 0) && (img != null)) {
				img.scale(smallImage);
				imageCache.put(path, img);
			}
		}

		return img;
	}

	public final void switchAct(String name, int useImageCache) {
		javax.microedition.resource.ResourcePack pack = javax.microedition.resource.ResourcePack.open(resFolder);
		String actName = name + ".act3";
		pack.exists(actName);
		currentAct = loadAct(name, useImageCache);
	}

	/**
	 * The chosen folder is kept in resFolder, so this actor's later act and image loads use it
	 * too.
	 */
	public final void switchActFromRes(String name, String resourcesFolder,int useImageCache) {
		javax.microedition.resource.ResourcePack pack = javax.microedition.resource.ResourcePack.open(resourcesFolder);
		String actName = name + ".act3";
		// Fall back to the current folder when the act file is not in the given one
		if (!pack.exists(actName)) {
			resourcesFolder = resFolder;
		}
		resFolder = resourcesFolder;
		switchAct(name, useImageCache);
	}

	public final String getCurrentName() {
		return currentName;
	}

	public abstract void onSwitch(int paramInt);

	public abstract void onUpdate(int paramInt);

	public final boolean isBodyVisible() {
		return bodyVisible;
	}

	public final boolean isAttackVisible() {
		return attackVisible;
	}

	public final boolean isTouchVisible() {
		return touchVisible;
	}

	public final boolean isDebugDraw() {
		return debugDraw;
	}

	public final boolean isStopped() {
		return stopped;
	}

	public final boolean isActionEnded() {
		return actionEnded;
	}

	public final boolean isActReady() {
		return actReady;
	}

	public final void markActReady() {
		actReady = true;
	}
}
