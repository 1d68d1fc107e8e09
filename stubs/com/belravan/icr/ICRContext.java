// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.icr;

import com.belravan.afp.PageInstance;
import com.belravan.event.HWRListener;
import com.belravan.geom.Rectangle;

/**
 * The recogniser. It is not rebuilt: each stroke's ink carries the text that was written, and
 * the strokes added since the last clearStrokes make up the word.
 */
public class ICRContext {
   private final HWRListener listener;
   private final StringBuffer text = new StringBuffer();
   private Rectangle box;

   public ICRContext(HWRListener listener) {
      this.listener = listener;
   }

   public Resource getDefaultAlphabetKnowledgeResource() { return new Resource(); }
   public Resource createSKSystemResource(String name) { return new Resource(); }
   public Resource createAppResource(String path) { return new Resource(); }
   public Resource createLKSystemResource(String name) { return new Resource(); }

   public void addResourceSet(Resource[] resources) {
   }

   public void notifyPenDown(long timeStamp) {
   }

   public void addStroke(PageInstance page, long timeStamp) {
      if (text.length() > 0) {
         text.append(' ');
      }
      text.append(page.getInk());
      box = page.getBox().union(box);
      listener.hwrResult(timeStamp, text.toString());
   }

   /** The writer paused: the word so far, if any stroke was added since the last clear. */
   public void pause(long timeStamp) {
      if (box != null) {
         listener.hwrUserPause(timeStamp, text.toString());
      }
   }

   public Rectangle getTextBoundingBox() {
      return box;
   }

   public void clearStrokes() {
      text.setLength(0);
      box = null;
   }

   public void dispose() {
      clearStrokes();
   }
}
