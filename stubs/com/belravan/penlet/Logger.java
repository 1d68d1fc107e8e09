// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

/** The penlet's log, on standard error. */
public class Logger {
   public void info(String message) {
      System.err.println("log: " + message);
   }
}
