// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.afp;

import com.belravan.penlet.PenletContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** Settings kept in the pen's storage, as a Properties XML file; each change is saved at once. */
public class PropertyCollection {
   private final File file;
   private final Properties properties = new Properties();

   private PropertyCollection(File file) throws IOException {
      this.file = file;
      if (file.exists()) {
         try (InputStream in = new FileInputStream(file)) {
            properties.loadFromXML(in);
         }
      }
   }

   /** Opens the file of that name in the penlet's storage; create is true: a new one is made. */
   public static PropertyCollection getInstance(PenletContext context, String name, boolean create) {
      try {
         return new PropertyCollection(new File(context.getStorage(), name));
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   public String getProperty(long key) {
      return properties.getProperty(Long.toString(key));
   }

   public void setProperty(long key, String value) {
      properties.setProperty(Long.toString(key), value);
      try (OutputStream out = new FileOutputStream(file)) {
         properties.storeToXML(out, null);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }
}
