// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.display;

/** A one-line text screen: drawn strings follow each other, and clearing any part blanks it. */
public class Graphics {
   final StringBuffer text = new StringBuffer();

   public void drawString(String s, int x, int y) {
      text.append(s);
   }

   public void clearRect(int x, int y, int width, int height) {
      text.setLength(0);
   }

   public int getClipWidth() {
      return 96;
   }
}
