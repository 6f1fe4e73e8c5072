package com.sy.board;

import com.sy.core.Scene;

import javax.microedition.b.Graphics;
import javax.microedition.b.Image;

/**
 * Cuts an image into equally sized tiles. The tile size is fixed at construction, so changing
 * tileWidth or tileHeight afterwards does not re-slice the image.
 */
public final class TileSheet extends Scene{

	
	public int tileWidth = 106;
	public int tileHeight = 106;
	
	Image[] tiles;
	
	public TileSheet(Image image) {
		if (image == null) {
			tiles = null;
		} else {
			// Integer division drops partial tiles on the right and bottom edges. For example, a
			// 320-pixel-wide image gives 3 columns.
			int colcount = image.getWidth() / tileWidth;
			int rowcount = image.getHeight() / tileHeight;
			tiles = new Image[rowcount * colcount];

			// Tiles are stored row by row. Index i is at column i % colcount and row i / colcount.
			for (int i = 0; i < rowcount * colcount; i++) {
				tiles[i] = Image.createImage(image, (i % colcount) * tileWidth, (i / colcount) * tileHeight, tileWidth, tileHeight);
			}
		}
	}
	
	/**
	 * Returns the number of tiles in the loaded tile sheet image
	 * @return the number of tiles in the loaded tile sheet image
	 */
	public final int getTileCount() {
		// With a null image, tiles stays null, so this throws.
		return tiles.length;
	}

	/**
	 * Draws the specified tile index at the specified location.
	 * Empty tiles have no effect.
	 * @param g The context to draw to
	 * @param x The screen x-coordinate to draw at
	 * @param y The screen y-coordinate to draw at
	 * @param tile The tile index to draw
	 */
	public final void drawTile(Graphics g, int x, int y, int tile) {
		/* tiles are numbered 0 through n-1, 0 being the top-left tile and
		 * index increasing by one for each tile (rather than by row). For
		 * example, the top-right tile in a 4-wide tilemap would have index 3.
		 */
		if (tiles[tile] != null) {
			// Draws the tile at x, y using the context's own anchor rules.
			g.a(tiles[tile], x, y);
		}
	}
	
}
