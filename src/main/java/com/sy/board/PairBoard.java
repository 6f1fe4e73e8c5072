/*
 * Keeps a grid of tile kinds indexed grid[row][col], where 0 is an empty cell and any positive
 * value is a kind; most loops leave the outer ring of rows and columns free for paths rather than
 * tiles. loadLevel reads a level resource and decodes its first layer into the grid, while
 * resetGrid builds an empty-bordered grid and shuffle deals matched pairs of kinds into its
 * occupied cells. findPath links two cells by at most three straight runs of free cells, using
 * findRoutesFrom to extend runs from each end and hasClearLine to join a point of one run to a
 * point of the other. findFirstPair and hasMove test every pair of equal cells with it, and
 * applyGravity and mixCells then rearrange tiles without changing which kinds are present.
 */
package com.sy.board;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.b.Image;
import javax.microedition.b.Point;
import javax.microedition.b.Screen;

public final class PairBoard extends Screen {

   /**
    * One image per name listed in the level resource, loaded in that order by loadLevel.
    */
   private Image[] tileImages;
   /**
    * Cell values of every layer, two big-endian bytes per cell, width*height*layerCount*2 bytes in
    * all; decodeGrid reads only the first layer.
    */
   private byte[] levelData;
   /**
    * One byte per cell per layer, read right after levelData.
    */
   private byte[] levelFlags;
   /**
    * Number of layers in the level; 0 or less makes decodeGrid leave every cell empty.
    */
   private byte layerCount;
   /**
    * itemIds through itemFrames and itemNames are parallel arrays with one entry per item record,
    * filled in the order id, flags, x, y, frame, name.
    */
   private short[] itemIds;
   private String[] itemNames;
   private short[] itemFlags;
   private short[] itemXs;
   private short[] itemYs;
   private short[] itemFrames;
   /**
    * Grid size in columns (width) and rows (height), as read from the level resource.
    */
   private int width;
   private int height;
   /**
    * Tile kinds indexed [row][col]; 0 is empty and positive values are kinds.
    */
   private int[][] grid;
   /**
    * Two values read by loadLevel, the first raised to at least 1 and the second to at least 2.
    */
   private int[] size;
   /**
    * Half the occupied cells counted by the last shuffle, border included; an odd count rounds
    * down.
    */
   int pairCount;

   public PairBoard() {
      this.size = new int[]{0, 0};
      this.pairCount = 0;
   }

   /**
    * Returns -1 for a null grid or any coordinate outside it, so the path code treats the area
    * beyond the edges as blocked; x is the column and y the row.
    */
   private static int cellValue(int[][] cells, int x, int y) {
      return cells != null && x >= 0 && x < cells[0].length && y >= 0 && y < cells.length?cells[y][x]:-1;
   }

   /**
    * Collects every interior cell, border ring excluded, whose value equals cells[y][x], including
    * (x, y) itself when it is interior; points are built as (column, row).
    */
   private static Vector findMatchingCells(int x, int y,int[][] cells) {
      Vector matches = new Vector();

      for(int row = 1; row < cells.length - 1; ++row) {
         for(int col = 1; col < cells[0].length - 1; ++col) {
            if(cells[row][col] == cells[y][x]) {
               matches.addElement(new Point(col, row));
            }
         }
      }

      return matches;
   }

   // one straight segment per direction, from the cell up to the last free cell before a blocked one
   private Vector findRoutesFrom(Point from, int[][] cells) {
      Vector routes = new Vector();
      // posx holds the row count and posy the column count, the bounds of the downward and
      // rightward scans.
      int posx = cells.length;
      int posy = cells[0].length;

      // Going up, step reaches from.b + 1, which lands on row -1, so the scan always meets -1 and
      // a run is found whenever the first cell above is free.
      for (int step = 1; step < from.b + 2; ++step) {
         // A run is added only when the neighbouring cell in that direction is free; the scan
         // stops at the first cell reading -1, blocked or off the grid, and ends the run one cell
         // before it. Example: from (3,4) with (3,3) and (3,2) free and (3,1) occupied stops at
         // step 3 and gives a run to (3,2).
         if (cellValue(cells, from.a, from.b - step) == -1 && cellValue(cells, from.a, from.b - 1) != -1) {
            Point to = new Point(from.a, -step + from.b + 1);
            // Direction 1 marks a vertical run.
            routes.addElement(new PathSegment(this, 1, from, to));
            break;
         }
      }

      for (int step = 1; step < posx; ++step) {
         if (cellValue(cells, from.a, from.b + step) == -1 && cellValue(cells, from.a, from.b + 1) != -1) {
            Point to = new Point(from.a, step + from.b - 1);
            routes.addElement(new PathSegment(this, 1, from, to));
            break;
         }
      }

      for(int step = 1; step < from.a + 2; ++step) {
         if(cellValue(cells, from.a - step, from.b) == -1 && cellValue(cells, from.a - 1, from.b) != -1) {
            Point to = new Point(-step + from.a + 1, from.b);
            // Direction 0 marks a horizontal run.
            routes.addElement(new PathSegment(this, 0, from, to));
            break;
         }
      }

      for(int step = 1; step < posy; ++step) {
         if(cellValue(cells, from.a + step, from.b) == -1 && cellValue(cells, from.a + 1, from.b) != -1) {
            Point to = new Point(step + from.a - 1, from.b);
            routes.addElement(new PathSegment(this, 0, from, to));
            break;
         }
      }

      return routes;
   }

   /**
    * Only points sharing a column or a row can be joined; each cell from `from` up to but not
    * including `to` must not be -1, so `to` itself is not checked. For (2,5) to (6,5) the cells
    * checked are columns 2 to 5 of row 5. An axis with equal coordinates skips its loop, so
    * identical points return true.
    */
   private static boolean hasClearLine(Point from, Point to,int[][] cells) {
      if(from.a != to.a && from.b != to.b) {
         return false;
      } else {
         if(from.a < to.a) {
            for(int step = 0; step < to.a - from.a; ++step) {
               if(cellValue(cells, from.a + step, from.b) == -1) {
                  return false;
               }
            }
         } else {
            for(int step = 0; step < from.a - to.a; ++step) {
               if(cellValue(cells, from.a - step, from.b) == -1) {
                  return false;
               }
            }
         }

         if(from.b < to.b) {
            for(int step = 0; step < to.b - from.b; ++step) {
               if(cellValue(cells, from.a, from.b + step) == -1) {
                  return false;
               }
            }
         } else {
            for(int step = 0; step < from.b - to.b; ++step) {
               if(cellValue(cells, from.a, from.b - step) == -1) {
                  return false;
               }
            }
         }

         return true;
      }
   }

   /**
    * Slides each tile in rows rowStart..rowEnd-1 and columns colStart..colEnd-1 toward higher
    * column indices until it meets another tile or reaches column colEnd-2, so column colEnd-1
    * keeps what it had. Columns are visited right to left, so tiles further right have already
    * settled when a tile moves up behind them.
    */
   private void shiftRowsLeft(int rowStart, int colStart, int colEnd, int rowEnd) {
      for(int row = rowStart; row < rowEnd; ++row) {
         for(int col = colEnd - 1; col > colStart - 1; --col) {
            if(this.grid[row][col] > 0 && col < colEnd - 1) {
               for(int pos = col; pos < colEnd - 2; ++pos) {
                  if(pos < colEnd - 1 && this.grid[row][pos + 1] == 0) {
                     this.grid[row][pos + 1] = this.grid[row][pos];
                     this.grid[row][pos] = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Slides tiles in rows rowStart..rowEnd-1 of columns 0..colEnd-1 toward higher row indices,
    * stopping at row rowEnd-2 or at another tile; rows are visited bottom-up so lower tiles settle
    * first.
    */
   private void shiftColumnsDown(int rowStart, int colEnd, int rowEnd) {
      for(int col = 0; col < colEnd; ++col) {
         for(int row = rowEnd - 1; row > rowStart - 1; --row) {
            if(this.grid[row][col] > 0 && row < rowEnd - 1) {
               for(int pos = row; pos < rowEnd - 1; ++pos) {
                  if(pos < rowEnd - 2 && this.grid[pos + 1][col] == 0) {
                     this.grid[pos + 1][col] = this.grid[pos][col];
                     this.grid[pos][col] = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Slides tiles in columns colStart..colEnd-1 toward lower column indices until blocked, never
    * into column 0, visiting columns left to right so tiles nearer column 1 settle first. The
    * inner loop runs down to pos = colStart, so a tile may step into column colStart-1: with
    * colStart 6 a tile can reach column 5.
    */
   private void shiftRowsRight(int rowStart, int colStart, int colEnd, int rowEnd) {
      for(int row = rowStart; row < rowEnd; ++row) {
         for(int col = colStart; col < colEnd; ++col) {
            if(this.grid[row][col] > 0 && col > 1) {
               for(int pos = col; pos > colStart - 1; --pos) {
                  if(pos > 1 && this.grid[row][pos - 1] == 0) {
                     this.grid[row][pos - 1] = this.grid[row][pos];
                     this.grid[row][pos] = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * findPath returns an empty vector when no route exists and at least three points when one
    * does, so a size above 1 means the cells are linked; when from.a(to) holds the result is false
    * without a search.
    */
   private boolean isConnectable(Point from, Point to) {
      return from.a(to)?false:this.findPath(from, to).size() > 1;
   }

   /**
    * Slides tiles in rows rowStart..rowEnd-1 toward lower row indices, stopping at row 1, at row
    * rowStart or at another tile; rows are visited top-down so upper tiles settle first.
    */
   private void shiftColumnsUp(int rowStart, int colEnd, int rowEnd) {
      for(int col = 0; col < colEnd; ++col) {
         for(int row = rowStart; row < rowEnd; ++row) {
            if(this.grid[row][col] > 0 && row > 1) {
               for(int pos = row; pos > rowStart; --pos) {
                  if(pos > 1 && this.grid[pos - 1][col] == 0) {
                     this.grid[pos - 1][col] = this.grid[pos][col];
                     this.grid[pos][col] = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Builds a height-by-width grid from the first layer of levelData. Each cell's two bytes form a
    * signed big-endian short whose absolute value becomes the cell, as the -1 and +1 cancel: bytes
    * 0x00 0x05 and 0xFF 0xFB both give 5. With no layers every cell becomes 0.
    */
   private int[][] decodeGrid() {
      int[][] cells = new int[this.height][this.width];

      for(int row = 0; row < cells.length; ++row) {
         for(int col = 0; col < cells[0].length; ++col) {
            int value;
            if(this.layerCount <= 0) {
               value = -1;
            } else {
               // The 0 * levelData.length / 2 term is zero, so the offset stays in the first
               // layer: row 1, column 2 of a 10-wide grid sits at (10*1+2)*2 = 24.
               int offset = (this.width * row + col) * 2 + 0 * this.levelData.length / 2;
               // An offset past the end falls back to the first cell.
               if(offset > this.levelData.length - 1) {
                  offset = 0;
               }

               value = Math.abs((short)(this.levelData[offset] << 8 | this.levelData[offset + 1] & 255)) - 1;
            }

            cells[row][col] = value + 1;
         }
      }

      return cells;
   }

   /**
    * Marks occupied cells -1 and empty cells 0 in a scratch grid, then tries every point of every
    * run from `from` against every point of every run from `to`, in order, and the first clear
    * straight line wins, giving a route of at most three straight lines. The result lists to.a(),
    * the turning points from the `to` side to the `from` side, then from.a(); an empty vector
    * means no route. Points are (column, row), so from.b indexes the row.
    */
   public final Vector findPath(Point from, Point to) {
      int[][] path = new int[this.grid.length][this.grid[0].length];

      // startX indexes rows and startY columns.
      for(int startX = 0; startX < path.length; ++startX) {
         for(int startY = 0; startY < path[startX].length; ++startY) {
            if(this.grid[startX][startY] > 0) {
               path[startX][startY] = -1;
            }
         }
      }

      // Both end cells are freed so the runs leaving them are not blocked by their own tiles.
      path[from.b][from.a] = 0;
      path[to.b][to.a] = 0;
      Vector fromRoutes = this.findRoutesFrom(from, path);
      Vector toRoutes = this.findRoutesFrom(to, path);
      Vector points = new Vector();

      for(int i = 0; i < fromRoutes.size(); ++i) {
         PathSegment fromSegment = (PathSegment)fromRoutes.elementAt(i);

         for(int j = 0; j < toRoutes.size(); ++j) {
            PathSegment toSegment = (PathSegment)toRoutes.elementAt(j);

            // Offset 0 is the end cell itself, so for each pair of runs the direct line between
            // the two ends is tried first.
            for(int k = 0; k < fromSegment.getLength(); ++k) {
               for(int l = 0; l < toSegment.getLength(); ++l) {
                  Point fromPoint = fromSegment.pointAt(k);
                  Point toPoint = toSegment.pointAt(l);
                  if(hasClearLine(fromPoint, toPoint,path)) {
                     points.addElement(to.a());
                     // When toPoint.a(fromPoint) holds only one turning point is stored, giving
                     // three entries instead of four.
                     if(toPoint.a(fromPoint)) {
                        points.addElement(toPoint);
                     } else {
                        points.addElement(toPoint);
                        points.addElement(fromPoint);
                     }

                     points.addElement(from.a());
                     return points;
                  }
               }
            }
         }
      }

      return points;
   }

   /**
    * Scans interior cells row by row and returns the first occupied cell together with the first
    * equal cell it can be linked to, as (column, row) points, or an empty vector. Matches come
    * from the cells argument, but the link test goes through findPath, which reads this.grid.
    */
   public final Vector findFirstPair(int[][] cells) {
      Vector pair = new Vector();

      for(int y = 1; y < cells.length - 1; ++y) {
         for(int x = 1; x < cells[0].length - 1; ++x) {
            if(cells[y][x] > 0) {
               Vector matches = findMatchingCells(x, y,cells);
               if(matches.size() > 0) {
                  for(int i = 0; i < matches.size(); ++i) {
                     Point match = (Point)matches.elementAt(i);
                     if(isConnectable(new Point(x, y), match)) {
                        pair.addElement(new Point(x, y));
                        pair.addElement(match);
                        return pair;
                     }
                  }
               }
            }
         }
      }

      return pair;
   }

   /**
    * Counts every occupied cell, border included, sets pairCount to half of it, then builds
    * count/2 pairs whose kinds cycle through 1..kindCount: kindCount 3 and 10 cells give
    * 1,1,2,2,3,3,1,1,2,2. Each entry is swapped with the one at the index a(0, values.length)
    * returns, and the values are written into occupied interior cells row by row. Empty interior
    * cells, and a leftover occupied cell when the count is odd, become 0; border cells are not
    * written. kindCount must be positive whenever there are cells, or the modulo divides by zero.
    */
   public final void shuffle(int kindCount) {
      this.pairCount = 0;
      int[] kinds = new int[kindCount];

      for(int i = 0; i < kinds.length; ++i) {
         kinds[i] = i + 1;
      }

      int count = 0;

      for(int row = 0; row < this.grid.length; ++row) {
         for(int col = 0; col < this.grid[0].length; ++col) {
            if(this.grid[row][col] > 0) {
               ++count;
               ++this.pairCount;
            }
         }
      }

      this.pairCount /= 2;
      int[] values = new int[count / 2 * 2];
      int next = 0;

      for(int i = 0; i < values.length; i += 2) {
         int kind = next % kindCount;
         values[i] = kinds[kind];
         values[i + 1] = kinds[kind];
         ++next;
      }

      for(int i = 0; i < values.length; ++i) {
         int other = a(0, values.length);
         int swap = values[i];
         values[i] = values[other];
         values[other] = swap;
      }

      int index = 0;

      for(int row = 1; row < this.grid.length - 1; ++row) {
         for(int col = 1; col < this.grid[0].length - 1; ++col) {
            if(this.grid[row][col] > 0 && index < values.length) {
               this.grid[row][col] = values[index];
               ++index;
            } else {
               this.grid[row][col] = 0;
            }
         }
      }

   }

   /**
    * Builds a rows-by-cols grid with an empty outer ring and every interior cell set to 1, then
    * lets shuffle deal kinds into it: 6 rows and 8 columns give 4*6 = 24 cells and 12 pairs.
    */
   public final void resetGrid(int kindCount, int rows, int cols) {
      int[][] cells = new int[rows][cols];

      for(int row = 1; row < rows - 1; ++row) {
         for(int col = 1; col < cols - 1; ++col) {
            cells[row][col] = 1;
         }
      }

      this.grid = cells;
      this.shuffle(kindCount);
   }

   /**
    * Reads the resource in a fixed order: a short, two strings and a boolean that are skipped, the
    * two size values, the image count and names, width and height, two skipped ints, the layer
    * count, the layer bytes, a skipped string, a list of (short, short, string) entries that are
    * skipped, and the item records. Any exception is printed and swallowed, and the grid is still
    * decoded from whatever was read.
    */
   public final void loadLevel(String file, javax.microedition.resource.ResourcePack res) {
      String path = null;
      // A leading slash is removed before the name is passed to res.getBytes.
      if(file.charAt(0) == '/') {
         path = file.substring(1);
      } else {
         path = file;
      }

      file = path;
      byte[] data = null;
      this.levelData = null;
      data = res.getBytes(file);

      try {
         ByteArrayInputStream inStream = new ByteArrayInputStream(data);
         DataInputStream dataStream = new DataInputStream(inStream);
         dataStream.readShort();
         dataStream.readUTF();
         dataStream.readUTF();
         dataStream.readBoolean();
         this.size[0] = dataStream.readShort();
         if(this.size[0] <= 0) {
            this.size[0] = 1;
         }

         this.size[1] = dataStream.readShort();
         if(this.size[1] < 2) {
            this.size[1] = 2;
         }

         byte imageCount = dataStream.readByte();
         this.tileImages = new Image[imageCount];

         for(int i = 0; i < imageCount; ++i) {
            String image = dataStream.readUTF();
            this.tileImages[i] = res.getImage(image);
         }

         this.width = dataStream.readInt();
         this.height = dataStream.readInt();
         dataStream.readInt();
         dataStream.readInt();
         this.layerCount = dataStream.readByte();
         // Both arrays are sized from the header, so width, height and layerCount must be read
         // before them.
         this.levelData = new byte[this.width * this.height * this.layerCount * 2];
         this.levelFlags = new byte[this.width * this.height * this.layerCount];
         dataStream.read(this.levelData);
         dataStream.read(this.levelFlags);
         dataStream.readUTF();
         short entryCount = dataStream.readShort();

         for(int num = 0; num < entryCount; ++num) {
            dataStream.readShort();
            dataStream.readShort();
            dataStream.readUTF();
         }

         short itemCount = dataStream.readShort();
         this.itemIds = new short[itemCount];
         this.itemFlags = new short[itemCount];
         this.itemXs = new short[itemCount];
         this.itemYs = new short[itemCount];
         this.itemFrames = new short[itemCount];
         this.itemNames = new String[itemCount];

         for(int i = 0; i < itemCount; ++i) {
            this.itemIds[i] = dataStream.readShort();
            this.itemFlags[i] = dataStream.readShort();
            this.itemXs[i] = dataStream.readShort();
            this.itemYs[i] = dataStream.readShort();
            this.itemFrames[i] = dataStream.readShort();
            this.itemNames[i] = dataStream.readUTF();
         }

         dataStream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Replaces any earlier grid with one decoded from the freshly read layer data.
      this.grid = this.decodeGrid();
      System.gc();
   }

   public final int[][] getGrid() {
      return this.grid;
   }

   /**
    * Counts occupied cells across the whole grid, border ring included.
    */
   public final int countCells() {
      int num = 0;

      for(int y = 0; y < this.grid.length; ++y) {
         for(int x = 0; x < this.grid[0].length; ++x) {
            num = this.grid[y][x] > 0?num + 1:num;
         }
      }

      return num;
   }

   /**
    * Moves tiles only by swapping two occupied cells of different kinds within one row, so empty
    * cells stay empty and each row keeps the same kinds. The first pass pairs each interior cell
    * with the column a(1, cols - 2) returns.
    */
   public final void mixCells() {
      for(int row = 1; row < this.grid.length - 1; ++row) {
         for(int col = 1; col < this.grid[0].length - 1; ++col) {
            int other = a(1, this.grid[0].length - 2);
            if(this.grid[row][col] != 0 && this.grid[row][other] != 0 && this.grid[row][col] != this.grid[row][other]) {
               int swap = this.grid[row][col];
               this.grid[row][col] = this.grid[row][other];
               this.grid[row][other] = swap;
            }
         }
      }

      // swap neighbouring cells on every other row
      for(int row = 1; row < this.grid.length - 1; row += 2) {
         for(int col = 1; col < this.grid[0].length - 1; ++col) {
            // At col = cols - 2 the neighbour is the last column, so an occupied cell there can be
            // swapped in.
            if(this.grid[row][col] != 0 && this.grid[row][col + 1] != 0 && this.grid[row][col] != this.grid[row][col + 1]) {
               int swap = this.grid[row][col];
               this.grid[row][col] = this.grid[row][col + 1];
               this.grid[row][col + 1] = swap;
            }
         }
      }

   }

   /**
    * Selects a slide pattern by mode % 21; remainder 0, and the negative remainders of negative
    * modes, match no case and leave the grid unchanged. Tiles only move along their row or column
    * into empty cells, keeping their kinds.
    */
   public final void applyGravity(int mode) {
      int cols = this.grid[0].length;
      int rows = this.grid.length;
      switch(mode % 21) {
         // Cases 1 to 4 slide every tile toward column 1, column cols-2, row 1 and row rows-2
         // respectively.
         case 1:
            this.shiftRowsRight(0, 0, cols, rows);
            break;
         case 2:
            this.shiftRowsLeft(0, 0, cols, rows);
            break;
         case 3:
            this.shiftColumnsUp(0, cols, rows);
            break;
         case 4:
            this.shiftColumnsDown(0, cols, rows);
            break;
         // Columns 0 to 5 pack toward column 1 and columns 6 onward toward column cols-2,
         // splitting the board at column 6.
         case 5:
            this.shiftRowsRight(0, 0, 6, rows);
            this.shiftRowsLeft(0, 6, cols, rows);
            break;
         // Rows 0 to 3 pack toward column 1 and the remaining rows toward column cols-2.
         case 6:
            this.shiftRowsRight(0, 0, cols, 4);
            this.shiftRowsLeft(4, 0, cols, rows);
            break;
         // Rows 0 to 3 slide up to row 1 and rows 4 onward slide down to row rows-2.
         case 7:
            this.shiftColumnsUp(0, cols, 4);
            this.shiftColumnsDown(4, cols, rows);
            break;
         // Even rows slide toward column 1 and odd rows toward column cols-2, the same moves
         // shiftRowsRight and shiftRowsLeft make over whole rows.
         case 8:
            int line;
            int index;
            int pos;
            for(line = 0; line < rows; ++line) {
               if(line % 2 == 0) {
                  for(index = 0; index < cols; ++index) {
                     if(this.grid[line][index] > 0 && index > 1) {
                        for(pos = index; pos > 0; --pos) {
                           if(pos > 1 && this.grid[line][pos - 1] == 0) {
                              this.grid[line][pos - 1] = this.grid[line][pos];
                              this.grid[line][pos] = 0;
                           }
                        }
                     }
                  }
               } else {
                  for(index = cols - 1; index >= 0; --index) {
                     if(this.grid[line][index] > 0 && index < cols - 1) {
                        for(pos = index; pos < cols - 2; ++pos) {
                           if(pos < cols - 1 && this.grid[line][pos + 1] == 0) {
                              this.grid[line][pos + 1] = this.grid[line][pos];
                              this.grid[line][pos] = 0;
                           }
                        }
                     }
                  }
               }
            }
            break;
         // Even columns slide up to row 1 and odd columns down to row rows-2.
         case 9:
            for(line = 0; line < cols; ++line) {
               if(line % 2 == 0) {
                  for(index = 0; index < rows; ++index) {
                     if(this.grid[index][line] > 0 && index > 1) {
                        for(pos = index; pos > 1; --pos) {
                           if(pos > 1 && this.grid[pos - 1][line] == 0) {
                              this.grid[pos - 1][line] = this.grid[pos][line];
                              this.grid[pos][line] = 0;
                           }
                        }
                     }
                  }
               } else {
                  for(index = rows - 1; index >= 0; --index) {
                     if(this.grid[index][line] > 0 && index < rows - 1) {
                        for(pos = index; pos < rows - 1; ++pos) {
                           if(pos < rows - 2 && this.grid[pos + 1][line] == 0) {
                              this.grid[pos + 1][line] = this.grid[pos][line];
                              this.grid[pos][line] = 0;
                           }
                        }
                     }
                  }
               }
            }
            break;
         // Columns 6 onward slide toward lower indices, reaching column 5 at most, while columns 0
         // to 6 slide up to column 5, so tiles gather around column 5; the pair of passes repeats
         // cols times.
         case 10:
            for(line = 0; line < cols; ++line) {
               this.shiftRowsRight(0, 6, cols, rows);
               this.shiftRowsLeft(0, 0, 7, rows);
            }
            break;
         // Mirrors case 6: rows 0 to 3 pack toward column cols-2 and the rest toward column 1.
         case 11:
            this.shiftRowsLeft(0, 0, cols, 4);
            this.shiftRowsRight(4, 0, cols, rows);
            break;
         // Tiles above row 4 slide down to row 3 at most and tiles from row 4 onward slide up no
         // further than row 4, gathering tiles around rows 3 and 4; the pair repeats rows times.
         case 12:
            for(line = 0; line < rows; ++line) {
               this.shiftColumnsDown(0, cols, 5);
               this.shiftColumnsUp(4, cols, rows);
            }
            break;
         // Applies the moves of case 5 and then those of case 7.
         case 13:
            this.shiftRowsRight(0, 0, 6, rows);
            this.shiftRowsLeft(0, 6, cols, rows);
            this.shiftColumnsUp(0, cols, 4);
            this.shiftColumnsDown(4, cols, rows);
            break;
         // Applies the moves of case 10 and then those of case 12.
         case 14:
            for(line = 0; line < cols; ++line) {
               this.shiftRowsRight(0, 6, cols, rows);
               this.shiftRowsLeft(0, 0, 7, rows);
            }

            for(line = 0; line < rows; ++line) {
               this.shiftColumnsDown(0, cols, 5);
               this.shiftColumnsUp(4, cols, rows);
            }
            break;
         // Cases 15 to 18 combine a vertical and a horizontal slide in the order shown, so the
         // second pass works on the result of the first.
         case 15:
            this.shiftColumnsDown(0, cols, rows);
            this.shiftRowsRight(0, 0, cols, rows);
            break;
         case 16:
            this.shiftColumnsDown(0, cols, rows);
            this.shiftRowsLeft(0, 0, cols, rows);
            break;
         case 17:
            this.shiftRowsRight(0, 0, cols, rows);
            this.shiftColumnsUp(0, cols, rows);
            break;
         case 18:
            this.shiftRowsLeft(0, 0, cols, rows);
            this.shiftColumnsUp(0, cols, rows);
            break;
         // Like case 8, but rows alternate in pairs, since line / 2 % 2 flips every two rows: rows
         // 0 and 1 slide toward column 1, rows 2 and 3 toward column cols-2, and so on.
         case 19:
            for(line = 0; line < rows; ++line) {
               if(line / 2 % 2 == 0) {
                  for(index = 0; index < cols; ++index) {
                     if(this.grid[line][index] > 0 && index > 1) {
                        for(pos = index; pos > 0; --pos) {
                           if(pos > 1 && this.grid[line][pos - 1] == 0) {
                              this.grid[line][pos - 1] = this.grid[line][pos];
                              this.grid[line][pos] = 0;
                           }
                        }
                     }
                  }
               } else {
                  for(index = cols - 1; index >= 0; --index) {
                     if(this.grid[line][index] > 0 && index < cols - 1) {
                        for(pos = index; pos < cols - 2; ++pos) {
                           if(pos < cols - 1 && this.grid[line][pos + 1] == 0) {
                              this.grid[line][pos + 1] = this.grid[line][pos];
                              this.grid[line][pos] = 0;
                           }
                        }
                     }
                  }
               }
            }
            break;
         // Like case 9 with columns in pairs: columns 0 and 1 slide up, columns 2 and 3 slide
         // down, and so on.
         case 20:
            for(line = 0; line < cols; ++line) {
               if(line / 2 % 2 == 0) {
                  for(index = 0; index < rows; ++index) {
                     if(this.grid[index][line] > 0 && index > 1) {
                        for(pos = index; pos > 1; --pos) {
                           if(pos > 1 && this.grid[pos - 1][line] == 0) {
                              this.grid[pos - 1][line] = this.grid[pos][line];
                              this.grid[pos][line] = 0;
                           }
                        }
                     }
                  }
               } else {
                  for(index = rows - 1; index >= 0; --index) {
                     if(this.grid[index][line] > 0 && index < rows - 1) {
                        for(pos = index; pos < rows - 1; ++pos) {
                           if(pos < rows - 2 && this.grid[pos + 1][line] == 0) {
                              this.grid[pos + 1][line] = this.grid[pos][line];
                              this.grid[pos][line] = 0;
                           }
                        }
                     }
                  }
               }
            }
      }

   }

   /**
    * Runs the same scan as findFirstPair over this.grid and returns true as soon as any occupied
    * interior cell links to an equal one.
    */
   public final boolean hasMove() {
      for(int y = 1; y < this.grid.length - 1; ++y) {
         for(int x = 1; x < this.grid[0].length - 1; ++x) {
            if(this.grid[y][x] > 0) {
               Vector matches = findMatchingCells(x, y,this.grid);
               if(matches.size() > 0) {
                  for(int i = 0; i < matches.size(); ++i) {
                     Point match = (Point)matches.elementAt(i);
                     if(this.isConnectable(new Point(x, y), match)) {
                        return true;
                     }
                  }
               }
            }
         }
      }

      return false;
   }
}
