// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

/** A program that the pen loads; the pen sets context and logger before initApp. */
public abstract class Penlet {
   protected PenletContext context;
   protected Logger logger;

   public abstract void initApp();

   public abstract void activateApp(int reason, Object[] actionParams);

   public abstract void deactivateApp(int reason);

   public abstract void destroyApp();

   public abstract boolean canProcessOpenPaperEvents();
}
