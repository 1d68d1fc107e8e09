// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.afp;

import com.belravan.geom.Rectangle;

/** The page under the pen, with the ink of the stroke made on it: its text and its box. */
public class PageInstance {
   private final String ink;
   private final Rectangle box;

   public PageInstance(String ink, Rectangle box) {
      this.ink = ink;
      this.box = box;
   }

   public String getInk() { return ink; }
   public Rectangle getBox() { return box; }
}
