// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.display;

/** The pen's screen, shown as text lines on standard output. */
public class Display {
   private Screen current;

   public Screen getCurrent() {
      return current;
   }

   public void setCurrent(Screen screen) {
      current = screen;
      screen.display = this;
      screen.repaint();
   }
}
