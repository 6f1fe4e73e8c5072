/*
 * One placed piece of a frame. load reads its offset, rotation, indexes and z order and feeds them
 * into a Transform. draw renders the act's image at frameId with that transform at the anchor.
 * frameId picks the layer and imageIndex a box within it, and that box's rectangle sets the
 * transform's size.
 */
package com.sy.sprite;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.b.Graphics;
import javax.microedition.b.Image;
import javax.microedition.b.Point;
import javax.microedition.b.Rectangle;
import javax.microedition.b.Transform;

public class Part {
	private int imageIndex = 0;
	protected int frameId = 0;
	protected ActFile act;
	private double rotation = 0.0D;
	private Rectangle offset;
	private int zOrder;
	private Transform transform;
	private String partName = "";
	private boolean visible = true;
	private int formatVersion = 0;

	public Part(ActFile act) {
		offset = new Rectangle();
		transform = new Transform();
		this.act = act;
	}

	public final Rectangle getBounds() {
		Rectangle result = transform.f().c();
		result.a(act.getOwner().getPosition());
		// Formats above 1 also shift the result by minus half of its c and d fields.
		if (formatVersion > 1) {
			result.a(-result.c / 2, -result.d / 2);
		}
		return result;
	}

	final void mirrorFrom(Part other) {
		// For example, a rotation of 30 becomes 330. The offset copy has its c and a fields
		// negated, and then it and the new rotation are applied to the transform.
		rotation = 360.0D - other.rotation;
		Rectangle flippedOffset = other.offset.c();
		flippedOffset.d(-flippedOffset.c, flippedOffset.d);
		flippedOffset.a = (-offset.a);
		transform.b(flippedOffset);
		transform.a(rotation);
	}

	public void load(DataInputStream dis, int version) throws IOException {
		Point p = new Point();
		formatVersion = version;
		partName = dis.readUTF();
		offset.a(dis);
		p.a = dis.readInt();
		p.b = dis.readInt();
		// Formats below 3 store the rotation as an int, and later ones as a double.
		if (version < 3) {
			rotation = dis.readInt();
		} else {
			rotation = dis.readDouble();
		}
		imageIndex = dis.readInt();
		frameId = dis.readInt();
		zOrder = dis.readInt();
		dis.readBoolean();

		transform.a(act.getOwner().getCurrentName());
		transform.b(zOrder);
		transform.a(rotation);
		// Needs the act's layers to be read already, since ActFile.getDimension indexes them.
		Rectangle part = act.getDimension(frameId, imageIndex);
		transform.a(part);
		transform.b(offset);
		if (version > 1)
			transform.a(2);
	}

	public void draw(Graphics g, Point anchor) {
		if (visible) {
			Point finalPivot = anchor
					.a();
			Image img = act.images[frameId];
			g.a(img, transform, finalPivot);
		}
	}

	public final Point getPosition() {
		return getBounds().b();
	}

	public final Part copy() {
		Part copy = new Part(act);
		copy.imageIndex = imageIndex;
		copy.frameId = frameId;
		copy.rotation = rotation;
		copy.zOrder = zOrder;
		copy.offset = offset.c();
		copy.formatVersion = formatVersion;
		// The transform is rebuilt from the source's transform values, while visibility and the
		// name keep their defaults.
		copy.transform.a(transform.b());
		copy.transform.b(copy.zOrder);
		copy.transform.a(copy.rotation);
		copy.transform.a(transform.e());
		copy.transform.b(transform.f());
		return copy;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public String toString() {
		return "角度" + rotation + " " + offset;
	}
}
