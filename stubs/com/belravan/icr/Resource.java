// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.icr;

/** A recognition resource; the stand-in recogniser reads the text from the ink and needs none. */
public class Resource {
}
