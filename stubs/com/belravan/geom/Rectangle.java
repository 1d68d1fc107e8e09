// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.geom;

public class Rectangle {
   private final int x, y, width, height;

   public Rectangle(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public int getX() { return x; }
   public int getY() { return y; }
   public int getWidth() { return width; }
   public int getHeight() { return height; }

   public boolean contains(int px, int py) {
      return px >= x && py >= y && px < x + width && py < y + height;
   }

   public boolean intersects(Rectangle r) {
      return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
   }

   /** The smallest rectangle holding both; null stands for none. */
   public Rectangle union(Rectangle r) {
      if (r == null) {
         return this;
      }
      int left = Math.min(x, r.x), top = Math.min(y, r.y);
      return new Rectangle(left, top, Math.max(x + width, r.x + r.width) - left,
            Math.max(y + height, r.y + r.height) - top);
   }
}
