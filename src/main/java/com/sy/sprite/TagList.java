/*
 * Holds the tag strings that ActFile.parse splits from the file.
 */
package com.sy.sprite;

public final class TagList {
	private String[] tags;

	public TagList(String[] tags) {
		this.tags = tags;
	}
}
