// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.ui;

import com.belravan.i18n.SoundResource;
import com.belravan.penlet.Penlet;

import java.io.InputStream;

/** The speaker: each play prints a line "audio: ..." naming what it plays. */
public class MediaPlayer {
   public static MediaPlayer newInstance(Penlet penlet) {
      return new MediaPlayer();
   }

   /** "audio/" and the path's extension, e.g. audio/wv. */
   public static String getMimeType(String path) {
      return "audio/" + path.substring(path.lastIndexOf('.') + 1);
   }

   public void play(String path) {
      System.out.println("audio: " + (MediaPlayer.class.getResource(path) == null ? "missing " : "") + path);
   }

   public void play(String path, boolean wait) {
      play(path);
   }

   public void play(SoundResource sound) {
      System.out.println("audio: " + sound);
   }

   public void play(InputStream in, String mimeType, boolean wait) {
      System.out.println("audio: " + (in == null ? "missing " : "") + mimeType + " stream");
   }
}
