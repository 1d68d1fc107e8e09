// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

import com.belravan.display.Display;
import com.belravan.event.HWRListener;
import com.belravan.event.PenTipListener;
import com.belravan.event.StrokeListener;
import com.belravan.i18n.Locale;
import com.belravan.i18n.ResourceBundle;
import com.belravan.icr.ICRContext;
import com.belravan.icr.WritingStyle;

import java.io.File;
import java.util.Vector;

/** What the pen gives a penlet; the pen reads back the listeners and recogniser it hands on to. */
public class PenletContext {
   private final File storage;
   private final Display display = new Display();
   final RegionCollection regions = new RegionCollection();
   final Vector<PenTipListener> penTipListeners = new Vector<>();
   final Vector<StrokeListener> strokeListeners = new Vector<>();
   ICRContext icrContext;

   PenletContext(File storage) {
      this.storage = storage;
   }

   /** The folder of the pen's storage. */
   public File getStorage() {
      return storage;
   }

   public int getId() {
      return 1;
   }

   public Display getDisplay() {
      return display;
   }

   public ResourceBundle getResourceBundle() {
      return new ResourceBundle();
   }

   public ICRContext getICRContext(int timeout, HWRListener listener, Locale locale, WritingStyle style) {
      icrContext = new ICRContext(listener);
      return icrContext;
   }

   public RegionCollection getCurrentRegionCollection() {
      return regions;
   }

   public void addPenTipListener(PenTipListener listener) {
      penTipListeners.addElement(listener);
   }

   public void addStrokeListener(StrokeListener listener) {
      strokeListeners.addElement(listener);
   }

   public void removeStrokeListener(StrokeListener listener) {
      strokeListeners.removeElement(listener);
   }

   /** The default sounds of the menu control's right and left presses; the console pen plays none. */
   public void playDefaultRightAPM(boolean play) {
   }

   public void playDefaultLeftAPM(boolean play) {
   }
}
