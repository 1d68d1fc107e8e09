// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.display;

import java.util.Vector;

/** A list of items with one focused, shown as "[focused] | other | ...". */
public class BrowseList extends Screen {
   public interface Item {
      Object getText();
   }

   private final Vector items;
   private int focus = 0;

   public BrowseList(Vector items, String title) {
      this.items = items;
   }

   public int getFocusIndex() {
      return focus;
   }

   public void setFocusItem(int index) {
      if (focus != index) {
         focus = index;
         repaint();
      }
   }

   public int focusToNext() {
      setFocusItem(Math.min(focus + 1, items.size() - 1));
      return focus;
   }

   public int focusToPrevious() {
      setFocusItem(Math.max(focus - 1, 0));
      return focus;
   }

   protected void paint(Graphics g) {
      for (int i = 0; i < items.size(); i++) {
         Object text = ((Item) items.elementAt(i)).getText();
         g.drawString((i > 0 ? " | " : "") + (i == focus ? "[" + text + "]" : text), 0, 0);
      }
   }
}
