package com.sy.overlay;

import java.util.Vector;

import javax.microedition.b.Screen;

/**
 * The scenes open above the root scene, bottom first.
 */
public final class Overlays {
	/**
	 * Bottom first. The last element is the top, and it is the one that receives touches and keys.
	 */
	private static final Vector stack = new Vector();

	public static int count() {
		return stack.size();
	}

	public static Screen top() {
		return stack.isEmpty() ? null : (Screen) stack.lastElement();
	}

	/**
	 * This is a snapshot, so scenes may open or close overlays while the caller walks through it.
	 */
	public static Vector copy() {
		return (Vector) stack.clone();
	}

	public static void open(Screen scene) {
		stack.addElement(scene);
	}

	/**
	 * Removes only the first equal entry. Closing a scene that is not open does nothing.
	 */
	public static void close(Screen scene) {
		stack.removeElement(scene);
	}

	public static void clear() {
		stack.removeAllElements();
	}

	/**
	 * Puts next where old stands, or on top when old is not open.
	 */
	public static void replace(Screen old, Screen next) {
		int index = stack.indexOf(old);
		if (index < 0) {
			stack.addElement(next);
		} else {
			stack.setElementAt(next, index);
		}
	}
}
