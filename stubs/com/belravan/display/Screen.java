// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.display;

/** What the display can show: it prints itself each time it is set or redrawn while current. */
public abstract class Screen {
   Display display;

   protected abstract void paint(Graphics g);

   protected void repaint() {
      if (display != null && display.getCurrent() == this) {
         Graphics g = new Graphics();
         paint(g);
         System.out.println("display: " + g.text);
      }
   }
}
