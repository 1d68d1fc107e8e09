// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.event;

/** Receives what the handwriting recogniser reads. */
public interface HWRListener {
   void hwrResult(long timeStamp, String result);
   void hwrUserPause(long timeStamp, String pauseResult);
   void hwrError(long timeStamp, String errorMessage);
   void hwrCrossingOut(long timeStamp, String crossing);
}
