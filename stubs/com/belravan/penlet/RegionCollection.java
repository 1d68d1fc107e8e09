// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

import com.belravan.geom.Rectangle;

import java.util.Vector;

/** The regions that the penlet added to the current page, each over its rectangle. */
public class RegionCollection {
   private final Vector<Rectangle> rectangles = new Vector<>();
   private final Vector<Region> regions = new Vector<>();

   public boolean isOverlappingExistingRegion(Rectangle r) {
      for (Rectangle each : rectangles) {
         if (each.intersects(r)) {
            return true;
         }
      }
      return false;
   }

   public void addRegion(Rectangle r, Region region) {
      rectangles.addElement(r);
      regions.addElement(region);
   }

   /** The region under the point, null on open paper. */
   Region regionAt(int x, int y) {
      for (int i = 0; i < rectangles.size(); i++) {
         if (rectangles.elementAt(i).contains(x, y)) {
            return regions.elementAt(i);
         }
      }
      return null;
   }
}
