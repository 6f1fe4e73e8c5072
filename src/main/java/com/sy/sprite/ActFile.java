/*
 * Loads an act3 animation file from an asset and holds its layers, frames, action sets, tags and
 * extra track list for one owning actor. The constructor opens the asset through readFile, which
 * passes a DataInputStream to parse. parse reads the sections in a fixed order and sets loaded
 * only after every section has been read. Layers must come before frames, because parts look up
 * their sizes through getDimension. The owner must be set first, because layer images load through
 * it and parts read its name. Any failure leaves loaded false, which callers check through
 * isLoaded.
 */
package com.sy.sprite;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.b.Image;
import javax.microedition.b.Rectangle;
import javax.microedition.midlet.MIDlet;

import com.sy.sprite.loader.FrameSource;
import com.sy.sprite.loader.TrackList;

public final class ActFile implements FrameSource {
	private AnimatedActor owner;
	private String path;
	private boolean loaded;
	private int drawScale;
	private Layer[] layers;
	private Frame[] frames;
	private TrackList extra;
	private ActionSet[] tracks;
	/**
	 * Stays null unless the file version is above 30 and its tag flag is set.
	 */
	TagList tags = null;
	public Image[] images;
	/**
	 * Starts empty. parse replaces it with frame 0's first body box, and then with the extra start
	 * point when that one is set.
	 */
	private Rectangle defaultBox = new Rectangle();

	/**
	 * Any exception escaping readFile leaves loaded false, and there is no other error signal.
	 */
	private ActFile(String path, int scale, AnimatedActor owner) {
		this.owner = owner;
		try {
			this.path = path;
			readFile(path, scale);
		} catch (Exception e) {
			loaded = false;
		}
	}

	static ActFile create(String path, int scale, AnimatedActor owner) {
		return new ActFile(path, scale, owner);
	}

	private final void parse(DataInputStream dis, javax.microedition.resource.ResourcePack dp, int scale) {
		try {
			// The layout starts with the version, an unused int, then the layer count and the
			// layers. For example, version 31 reads the tag section but no track list, while 32
			// and above read both.
			int version = dis.readInt();
			dis.readInt();

			int layerCount = dis.readInt();
			layers = new Layer[layerCount];
			// Layers whose image slot is already filled are not read here.
			if (images == null) {
				images = new Image[layerCount];
			}

			for (int i = 0; i < layerCount; i++) {
				if (images[i] == null) {
					layers[i] = new Layer();
					layers[i].load(dis);
					images[i] = layers[i].getImage();

					// A layer without embedded image bytes is loaded by name from the owner's
					// resource folder at the given scale. It may stay null if that load fails.
					if (images[i] == null) {
						images[i] = owner.loadImage("/" + layers[i].getName(),
								null, scale);
					}
				}
			}
			int frameCount = dis.readInt();
			frames = new Frame[frameCount];
			for (int i = 0; i < frameCount; i++) {
				frames[i] = new Frame(this);
				frames[i].load(dis);
			}
			// With zero frames the empty default box is kept.
			if (frames.length > 0) {
				defaultBox = frames[0].getBodyBox();
			}

			// Two ints and a string sit between the frames and the action sets and are discarded.
			dis.readInt();
			dis.readInt();

			dis.readUTF();

			int trackCount = dis.readInt();
			tracks = new ActionSet[trackCount];
			for (int i = 0; i < trackCount; i++) {
				tracks[i] = new ActionSet(dis, this);
			}

			if (version > 30) {
				boolean hasTag = dis.readBoolean();
				if (hasTag) {
					// The tags are stored as one comma-separated string.
					String[] s = dis.readUTF().split(",");
					tags = new TagList(s);
				}

			}

			if (version > 31) {
				extra = new TrackList();
				extra.read(dis, this);
				Rectangle startPoint = extra.getStartPoint();
				// The start point replaces the default box only when both its c and d fields are
				// positive.
				if ((startPoint != null) && (startPoint.c > 0)
						&& (startPoint.d > 0)) {
					defaultBox = startPoint;
				}
			}

			dis.close();
			// This is set last, so a file cut short in any section reports not loaded.
			loaded = true;
		} catch (Exception ex) {
			loaded = false;
			ex.printStackTrace();
			javax.microedition.resource.Logger.logError(" ACT3 ", path + "【有问题】");
		}
	}

	private final void readFile(String resourcePath, int loadDrawScale) {
		try {
			InputStream inputStream = MIDlet.openAsset(resourcePath);
			// A null stream loads nothing, and loaded keeps its default of false.
			if (inputStream != null) {
				int avail = inputStream.available();
				// available() may not report the size: count the bytes, then reopen and read them
				if (avail < 5) {
					avail = 0;
					while (inputStream.read() != -1) {
						avail++;
					}
					byte[] data = new byte[avail];
					inputStream.close();
					inputStream = MIDlet.openAsset(resourcePath);
					// The byte count from the first pass sizes the buffer, and readFully then
					// fills it from the reopened stream.
					new DataInputStream(inputStream).readFully(data);
					inputStream.close();
					ByteArrayInputStream bis = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bis);
					parse(dis, null, loadDrawScale);
					dis.close();
					return;
				}
				DataInputStream dataInputStream = new DataInputStream(
						inputStream);
				parse(dataInputStream, null, loadDrawScale);
				dataInputStream.close();
			}
		} catch (Exception ex) {
			loaded = false;
		}
	}

	public final Rectangle getDefaultBox() {
		return defaultBox.c();
	}

	/**
	 * i selects the layer and j a box within it; Part.load passes its frameId and imageIndex here
	 * in that order.
	 */
	@Override
	public final Rectangle getDimension(int i, int j) {
		return layers[i].getBox(j);
	}

	public final void setDrawScale(int i) {
		drawScale = i;
	}

	public final int getTrackCount() {
		return tracks.length;
	}

	/**
	 * An out-of-range index, or tracks that were never read, is caught and gives null after a log
	 * line. onSwitch relies on this for index 0.
	 */
	public final ActionSet getTrack(int i) {
		ActionSet anim = null;
		try {
			anim = tracks[i];
		} catch (Exception ex) {
			System.out.println(path + ":的数据为空");
		}
		return anim;
	}

	public final AnimatedActor getOwner() {
		return owner;
	}

	public final Frame getFrame(int i) {
		return frames[i];
	}

	public final TrackList getExtra() {
		return extra;
	}

	@Override
	public final Image getImage(int i) {
		// An index past the end gives null rather than throwing.
		return i < images.length ? images[i] : null;
	}

	public final boolean isLoaded() {
		return loaded;
	}

}
