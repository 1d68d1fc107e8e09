// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.event;

import com.belravan.afp.PageInstance;
import com.belravan.penlet.Region;

public interface StrokeListener {
   void strokeCreated(long timeStamp, Region areaRegion, PageInstance pageInstance);
}
