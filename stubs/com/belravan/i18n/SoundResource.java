// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.i18n;

import com.belravan.ui.MediaPlayer;

import java.io.InputStream;

/** The sound NAME is the class path file /audio/NAME.wv. */
public class SoundResource {
   private final String name;
   final String path;

   SoundResource(String name) {
      this.name = name;
      this.path = "/audio/" + name + ".wv";
   }

   public InputStream getInputStream() {
      return SoundResource.class.getResourceAsStream(path);
   }

   public String getMimeType() {
      return MediaPlayer.getMimeType(path);
   }

   public String toString() {
      return name;
   }
}
