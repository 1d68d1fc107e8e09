// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.event;

import com.belravan.afp.PageInstance;
import com.belravan.penlet.Region;

public interface PenTipListener {
   void penDown(long timeStamp, Region areaRegion, PageInstance pageInstance);
   void penUp(long timeStamp, Region areaRegion, PageInstance pageInstance);
   void singleTap(long timeStamp, int x, int y);
   void doubleTap(long timeStamp, int x, int y);
}
