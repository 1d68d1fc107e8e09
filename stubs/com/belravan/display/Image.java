// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.display;

import java.io.IOException;
import java.io.InputStream;

/** A picture; the text screen shows it as <image>. */
public class Image {
   public static Image createImage(InputStream in) throws IOException {
      if (in == null) {
         throw new IOException("no image");
      }
      in.readAllBytes();
      return new Image();
   }
}
