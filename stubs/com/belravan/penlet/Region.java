// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

/** An area of the paper; the stand-in keeps only its area id (0 is open paper). */
public class Region {
   private final int areaId;

   public Region(int areaId, int x, boolean flagA, boolean flagB) {
      this.areaId = areaId;
   }

   public int getAreaId() {
      return areaId;
   }

   public String toString() {
      return Integer.toString(areaId);
   }
}
