// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.i18n;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Texts from /strings.properties and sounds from /audio on the class path. */
public class ResourceBundle {
   public static class TextResource {
      private final String text;

      TextResource(String text) {
         this.text = text;
      }

      public String getText() {
         return text;
      }
   }

   private final Properties strings = new Properties();

   public ResourceBundle() {
      try (InputStreamReader in = new InputStreamReader(
            ResourceBundle.class.getResourceAsStream("/strings.properties"), StandardCharsets.UTF_8)) {
         strings.load(in);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   /** Null when there is no text of that name. */
   public TextResource getTextResource(String name) {
      String text = strings.getProperty(name);
      return text == null ? null : new TextResource(text);
   }

   /** Null when there is no sound of that name. */
   public SoundResource getSoundResource(String name) {
      SoundResource sound = new SoundResource(name);
      return SoundResource.class.getResource(sound.path) == null ? null : sound;
   }
}
