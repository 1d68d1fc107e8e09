// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.event;

/** A press of the menu control; the id is the character code of U, D, L, R, C or A. */
public class MenuEvent {
   private final int id;

   public MenuEvent(int id) {
      this.id = id;
   }

   public int getId() {
      return id;
   }

   public String toString() {
      return "menu " + (char) id;
   }
}
