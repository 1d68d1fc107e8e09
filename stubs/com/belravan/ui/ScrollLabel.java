// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.ui;

import com.belravan.display.Graphics;
import com.belravan.display.Image;
import com.belravan.display.Screen;

/** A line of text, with an image after it when one is given. */
public class ScrollLabel extends Screen {
   private String text = "";
   private Image image;

   public void draw(String s) {
      draw(s, true);
   }

   public void draw(String s, boolean needUpdate) {
      draw(s, null, needUpdate);
   }

   public void draw(String s, int x, int y, boolean needUpdate) {
      draw(s, null, needUpdate);
   }

   public void draw(String s, Image image, boolean needUpdate) {
      this.text = s;
      this.image = image;
      if (needUpdate) {
         repaint();
      }
   }

   protected void paint(Graphics g) {
      g.drawString(image == null ? text : text + "<image>", 0, 0);
   }
}
