/*
 * Runs the translator penlet on the console pen and checks the display, audio and system lines it
 * prints. Each call to pen loads Pen and Translator through a new class loader, so no static state
 * carries over from one run to the next. That loader can also hide one class path resource, named
 * by missing. Runs within one test share the storage folder, so a language saved in one run is
 * read by the next.
 */
package com.belravan.translator;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravan.penlet.Pen;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the translator on the console pen and reads what it shows and plays. */
public class TranslatorTest {
   /**
    * The start screen: the language list with Spanish, item 0, focused.
    */
   private static final String LIST = "display: [Spanish] | Mandarin | Arabic | Swedish | More info\n";
   /**
    * A write command for the box at 10,100, 60 wide and 40 high, with ink "hello"; the later "tap
    * 40 120" falls inside it, since 10 <= 40 < 70 and 100 <= 120 < 140.
    */
   private static final String HELLO = "write 10 100 60 40 hello";

   /**
    * A new folder for each test, shared by every pen run in that test.
    */
   @Rule
   public TemporaryFolder storage = new TemporaryFolder();
   /** A class path file that the pen's next runs do not find. */
   private String missing = "";

   /** What the pen prints on standard output for these command lines. */
   private String pen(String reason, String... lines) throws Exception {
      // The parent is the platform loader, which cannot see application classes, so Pen and
      // Translator must both load from this location.
      URL classes = Translator.class.getProtectionDomain().getCodeSource().getLocation();
      URLClassLoader loader = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader()) {
         public URL getResource(String name) {
            // Hides only that one name; getResource on every other name behaves as usual.
            return name.equals(missing) ? null : super.getResource(name);
         }
      };
      PrintStream out = System.out, err = System.err;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // UTF-8 keeps words such as "hallå" intact when the bytes are read back.
      System.setOut(new PrintStream(printed, true, UTF_8));
      // Log lines go to standard error, and this drops them from the checked text.
      System.setErr(new PrintStream(OutputStream.nullOutputStream()));
      try {
         // Pen.class here belongs to the test's own loader, so run is found reflectively on the
         // copy of Pen that the new loader loads.
         loader.loadClass(Pen.class.getName()).getMethod("run", String[].class, File.class, BufferedReader.class)
               .invoke(null, new String[] { Translator.class.getName(), reason }, storage.getRoot(),
               new BufferedReader(new StringReader(String.join("\n", lines))));
      } finally {
         // Restoring in finally keeps a failed run from leaving the streams redirected for later
         // tests.
         System.setOut(out);
         System.setErr(err);
         loader.close();
      }
      return printed.toString(UTF_8);
   }

   @Test
   public void startShowsTheLanguageList() throws Exception {
      assertTrue(pen("1").equals(LIST));
   }

   @Test
   public void menuMovesAndChoosesFromTheList() throws Exception {
      // Two presses of D move the focus from Spanish to Arabic, U moves it back to Mandarin, and R
      // chooses Mandarin.
      String out = pen("1", "menu D", "menu D", "menu U", "menu R");
      assertTrue(out.contains("display: Spanish | Mandarin | [Arabic] | Swedish | More info\n"
            + "display: Spanish | [Mandarin] | Arabic | Swedish | More info\n"
            + "audio: SL_Forward\naudio: TR_WriteWord\ndisplay: Write an English word [hello, goodbye;"));
      // Four presses of D reach More info, item 4, and R opens its help text.
      out = pen("1", "menu D", "menu D", "menu D", "menu D", "menu R");
      assertTrue(out.endsWith("display: Write an English word on open paper to see and hear it translated;"
            + " tap a written word to hear it again; tap a printed language to switch\n"));
      // U, D, L and C each go back to the list from both the writing screen and the info screen;
      // from the info screen, More info is still focused.
      for (String key : new String[] { "U", "D", "L", "C" }) {
         assertTrue(pen("1", "menu R", "menu " + key).endsWith(LIST));
         out = pen("1", "menu D", "menu D", "menu D", "menu D", "menu R", "menu " + key);
         assertTrue(out.matches("(?s).*switch\n.*\\[More info]\n.*"));
      }
   }

   @Test
   public void writtenWordIsTranslated() throws Exception {
      // The checks show that writing "bEER" gives "Beer" and that the unknown "xyz" gives the list
      // of known words.
      String out = pen("1", "menu R", HELLO, "pause", "write 10 200 60 40 thank you", "pause",
            "write 10 300 60 40 bEER", "pause", "write 10 400 60 40 xyz", "pause");
      assertTrue(out.contains("display: hello\ndisplay: Hello - Hola\naudio: /audio/TR_SHello.wv\n"));
      assertTrue(out.contains("display: Thank you - Gracias\naudio: /audio/TR_SThank_you.wv\n"));
      assertTrue(out.contains("display: Beer - Cerveza\naudio: /audio/TR_SBeer.wv\n"));
      assertTrue(out.endsWith("display: Word not known, try one of [hello, goodbye; please, thanks;"
            + " zero, one, two...ten; coffee, chocolate, beer, water, banana]\n"));
      assertTrue(pen("1", "menu D", "menu R", HELLO, "pause")
            .endsWith("display: Hello - <image>\naudio: /audio/TR_MHello.wv\n"));
      assertTrue(pen("1", "menu D", "menu D", "menu R", HELLO, "pause")
            .endsWith("display: Hello - <image>\naudio: /audio/TR_AHello.wv\n"));
      assertTrue(pen("1", "menu D", "menu D", "menu D", "menu R", "write 10 100 60 40 thank you", "pause")
            .endsWith("display: Thank you - tack\naudio: /audio/TR_SWThank_you.wv\n"));
      // The Mandarin picture for hello is hidden in this run; the later Mandarin "beer" still
      // shows its image.
      missing = "images/TR_MHello.arw";
      out = pen("1", "menu R", HELLO, "pause", "menu D", "menu D", "menu R", "tap 40 120", "write 10 200 60 40 beer", "pause");
      assertTrue(out.endsWith("display: Write an English word [hello, goodbye; please, thanks; zero, one, two...ten;"
            + " coffee, chocolate, beer, water, banana]\ndisplay: beer\ndisplay: Beer - <image>\naudio: /audio/TR_MBeer.wv\n"));
   }

   @Test
   public void tappedWordIsTranslatedAgainInTheCurrentLanguage() throws Exception {
      // Area 4 picks Swedish, so tapping the earlier hello word translates it again in Swedish.
      String out = pen("1", "menu R", HELLO, "pause", "write 10 200 60 40 beer", "pause", "area 4", "tap 40 120");
      assertTrue(out.endsWith("display: Hello - hallå\naudio: /audio/TR_SWHello.wv\n"));
   }

   @Test
   public void printedAreasPickTheLanguageOrShowSampleWords() throws Exception {
      // Areas 1 to 4 each show and speak a language name, and area 10 shows the sample words.
      String out = pen("1", "area 1", "area 2", "area 3", "area 4", "area 10");
      for (String label : new String[] { "Spanish", "Mandarin", "Arabic", "Swedish" }) {
         assertTrue(out.contains("display: " + label + "\naudio: audio/wv stream\n"));
      }
      assertTrue(out.endsWith("display: hello, goodbye; please, thanks; zero, one, two...ten;"
            + " coffee, chocolate, beer, water, banana\n"));
      // Area 5 does not change the language: both words here still come out in Spanish.
      assertTrue(pen("1", HELLO, "pause", "area 5", "write 10 200 60 40 beer", "pause", "tap 40 120")
            .endsWith("display: Beer - Cerveza\naudio: /audio/TR_SBeer.wv\ndisplay: Hello - Hola\naudio: /audio/TR_SHello.wv\n"));
      assertTrue(pen("1", "area 4", "area 5", HELLO, "pause").endsWith("display: Hello - hallå\naudio: /audio/TR_SWHello.wv\n"));
      // With this sound hidden, the stream passed to the player is null, so it prints "missing".
      missing = "audio/TR_More info.wv";
      assertTrue(pen("1", "area 5").endsWith("display: More info\naudio: missing audio/wv stream\n"));
   }

   @Test
   public void languageIsKeptInStorage() throws Exception {
      String swedish = "display: Hello - hallå\n";
      // Switching the pen off and on with reason 5 keeps Swedish within one run.
      assertTrue(pen("1", "menu D", "menu D", "menu D", "menu R", "off", "on 5", "menu R", HELLO, "pause")
            .contains(swedish));
      // A new run with reason 5 reads Swedish back from storage, and reason 1 starts from the
      // list.
      assertTrue(pen("5", "menu R", HELLO, "pause").contains(swedish));
      assertTrue(pen("1").equals(LIST));

      Properties stored = new Properties();
      // A stored file whose only entry is key 200 set to 4 still sends reason 5 to the list.
      stored.setProperty("200", "4");
      try (OutputStream file = new FileOutputStream(new File(storage.getRoot(), "TranslatorSys.xml"))) {
         stored.storeToXML(file, null);
      }
      assertTrue(pen("5").equals(LIST));
   }

   @Test
   public void menuPressWhileWritingDropsTheWord() throws Exception {
      // Pressing D between the writing and the pause drops "hello" before it is translated.
      String out = pen("1", "menu R", HELLO, "menu D", "pause", "menu R", "write 10 200 60 40 beer", "pause");
      assertFalse(out.contains("Hello - Hola"));
      assertTrue(out.endsWith("display: Beer - Cerveza\naudio: /audio/TR_SBeer.wv\n"));
   }

   @Test
   public void writingIsRefusedOnTheInfoScreenAndEntry() throws Exception {
      assertFalse(pen("1", "menu D", "menu D", "menu D", "menu D", "menu R", HELLO, "pause").contains("hello"));
      assertFalse(pen("1", "menu D", "menu D", "menu D", "menu D", HELLO, "pause").contains("hello"));
   }

   @Test
   public void menuEventsArePassedOnOrSwallowed() throws Exception {
      // The A and L presses are passed on to the system, and so is a second R on the info screen.
      assertTrue(pen("1", "menu A").endsWith("system: menu A\n"));
      assertTrue(pen("1", "menu L").endsWith("system: menu L\n"));
      assertTrue(pen("1", "menu D", "menu D", "menu D", "menu D", "menu R", "menu R").endsWith("system: menu R\n"));
      // D after area 10 is swallowed and prints nothing, so the output still ends with the sample
      // words.
      assertTrue(pen("1", "area 10", "menu D").endsWith("banana\n"));
   }
}
