// Stand-in for the pen platform (a device that is not rebuilt): see README.md.
package com.belravan.penlet;

import com.belravan.afp.PageInstance;
import com.belravan.event.MenuEvent;
import com.belravan.event.MenuEventListener;
import com.belravan.event.PenTipListener;
import com.belravan.event.StrokeListener;
import com.belravan.geom.Rectangle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The console pen: loads the penlet named by the first argument, activates it with the reason
 * in the second (1 when absent) and turns the command lines it reads into pen events:
 * write X Y W H TEXT, pause, tap X Y, area N, menu U|D|L|R|C|A, off, on N.
 */
public class Pen {
   private final Penlet penlet;
   private final PenletContext context;
   private boolean active;

   private Pen(Penlet penlet, File storage) {
      this.penlet = penlet;
      this.context = new PenletContext(storage);
      penlet.context = context;
      penlet.logger = new Logger();
   }

   public static void main(String[] args) throws Exception {
      System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
      run(args, new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
   }

   /** Runs the penlet on the command lines of in, with its storage in the given folder. */
   public static void run(String[] args, File storage, BufferedReader in) throws Exception {
      Pen pen = new Pen((Penlet) Class.forName(args[0]).getDeclaredConstructor().newInstance(), storage);
      pen.penlet.initApp();
      pen.activate(args.length > 1 ? Integer.parseInt(args[1]) : 1);
      for (String line; (line = in.readLine()) != null; ) {
         pen.command(line.trim().split(" ", 6));
      }
      pen.deactivate();
      pen.penlet.destroyApp();
   }

   private void activate(int reason) {
      active = true;
      penlet.activateApp(reason, null);
   }

   private void deactivate() {
      if (active) {
         active = false;
         penlet.deactivateApp(0);
      }
   }

   private void command(String[] c) {
      long time = System.currentTimeMillis();
      switch (c[0]) {
         case "write":
            Rectangle box = new Rectangle(number(c[1]), number(c[2]), number(c[3]), number(c[4]));
            PageInstance page = new PageInstance(c[5], box);
            Region region = penDown(time, box.getX(), box.getY(), page);
            if (region != null) {
               for (StrokeListener listener : context.strokeListeners.toArray(new StrokeListener[0])) {
                  listener.strokeCreated(time, region, page);
               }
            }
            break;
         case "pause":
            if (active && context.icrContext != null) {
               context.icrContext.pause(time);
            }
            break;
         case "tap":
            penDown(time, number(c[1]), number(c[2]), new PageInstance(null, null));
            break;
         case "area":
            penDown(time, new Region(number(c[1]), 0, false, false), new PageInstance(null, null));
            break;
         case "menu":
            MenuEvent event = new MenuEvent(c[1].charAt(0));
            if (active && penlet instanceof MenuEventListener && !((MenuEventListener) penlet).handleMenuEvent(event)) {
               System.out.println("system: " + event);
            }
            break;
         case "off":
            deactivate();
            break;
         case "on":
            if (!active) {
               activate(number(c[1]));
            }
            break;
         default:
            System.err.println("pen: unknown command " + c[0]);
      }
   }

   private static int number(String s) {
      return Integer.parseInt(s);
   }

   /** A pen down at x,y: on the region that the penlet added there, else on open paper. */
   private Region penDown(long time, int x, int y, PageInstance page) {
      Region region = context.regions.regionAt(x, y);
      return penDown(time, region != null ? region : new Region(0, x, false, false), page);
   }

   /** The region that took the pen down, null when the penlet gets no events there. */
   private Region penDown(long time, Region region, PageInstance page) {
      if (!active || (region.getAreaId() == 0 && !penlet.canProcessOpenPaperEvents())) {
         return null;
      }
      for (PenTipListener listener : context.penTipListeners.toArray(new PenTipListener[0])) {
         listener.penDown(time, region, page);
      }
      return region;
   }
}
