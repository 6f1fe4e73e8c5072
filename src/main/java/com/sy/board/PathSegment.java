/*
 * Describes one straight run of grid cells between start and end for the board's path search:
 * direction 0 runs along a, any other value along b, and findPath walks it cell by cell through
 * getLength and pointAt.
 */
package com.sy.board;

import javax.microedition.b.Point;

final class PathSegment {
   int direction;
   Point start;
   Point end;
   final PairBoard board;

   public PathSegment(PairBoard board,int direction, Point start, Point end) {
     this.board = board;
	 this.direction = direction;
      this.start = start;
      this.end = end;
   }

   /**
    * Counts cells inclusively: start (3,4) to end (3,2) with direction 1 gives |4-2|+1 = 3.
    */
   public final int getLength() {
      int length;
      if(this.direction == 0) {
         length = Math.abs(this.start.a - this.end.a) + 1;
      } else {
         length = Math.abs(this.start.b - this.end.b) + 1;
      }

      return length;
   }

   /**
    * Moves offset cells from start toward end on the running axis; offset 1 on that run gives
    * (3,3).
    */
   public final Point pointAt(int offset) {
      Point point = this.start.a();
      if(offset > this.getLength()) {
         offset = this.getLength();
      }

      if(this.direction == 0) {
         point.b = this.start.b;
         if(this.start.a < this.end.a) {
            point.a = this.start.a + offset;
         }

         if(this.start.a > this.end.a) {
            point.a = this.start.a - offset;
         }
      } else {
         point.a = this.start.a;
         if(this.start.b < this.end.b) {
            point.b = this.start.b + offset;
         }

         if(this.start.b > this.end.b) {
            point.b = this.start.b - offset;
         }
      }

      return point;
   }
}
