// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.event;

public interface MenuEventListener {
   /** False passes the event on to the system. */
   boolean handleMenuEvent(MenuEvent event);
}
