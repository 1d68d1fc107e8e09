/*
 * Implements a pen application that translates a small English word list into Spanish, Mandarin,
 * Arabic or Swedish. It shows each translation on a scrolling label and plays its audio. The
 * constructor builds the five entries of the engines table and initApp loads their text and
 * sounds. Each activateApp creates the browse list, switches on handwriting input and may restore
 * the saved language, and deactivateApp saves the language and switches handwriting off. Strokes
 * written outside any region go to the recognizer, and a user pause sends the text to processText,
 * which shows the translation and puts a region over the written word so that a later tap in
 * penDown replays it. Menu events move between the browse list and the label, and menuState tracks
 * which of these screens is active.
 */
package com.belravan.translator;

import com.belravan.afp.PageInstance;
import com.belravan.afp.PropertyCollection;
import com.belravan.display.BrowseList;
import com.belravan.display.Display;
import com.belravan.display.Image;
import com.belravan.event.HWRListener;
import com.belravan.event.MenuEvent;
import com.belravan.event.MenuEventListener;
import com.belravan.event.PenTipListener;
import com.belravan.event.StrokeListener;
import com.belravan.geom.Rectangle;
import com.belravan.i18n.Locale;
import com.belravan.i18n.ResourceBundle;
import com.belravan.i18n.SoundResource;
import com.belravan.icr.ICRContext;
import com.belravan.icr.Resource;
import com.belravan.icr.WritingStyle;
import com.belravan.penlet.Penlet;
import com.belravan.penlet.Region;
import com.belravan.penlet.RegionCollection;
import com.belravan.ui.MediaPlayer;
import com.belravan.ui.ScrollLabel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.TranslatedScrollLabel;
import unnamed.TranslatedAudioItem;

public class Translator extends Penlet implements HWRListener, MenuEventListener, PenTipListener, StrokeListener {

   /**
    * Index of the last language entry chosen, from 0 to 3. No assignment in this class ever stores
    * 4, the More info entry, so penDown can always fall back to a real language.
    */
   private int lastFocusIndex = 0;
   /**
    * Set when a stroke is passed to the recognizer and cleared on a user pause or when text mode
    * is entered or left. The menu handler reads it to decide whether pending ink must be
    * discarded.
    */
   private boolean strokeInProgress = false;
   /**
    * Set by the menu handler when it leaves the writing screen while a stroke is pending. While it
    * is set, new strokes are dropped and hwrResult draws nothing; the next hwrUserPause clears the
    * strokes and resets it.
    */
   private boolean cancelStrokes = false;
   /**
    * Holds one of the CBS_STATE constants; handleMenuEvent and allowsPenInput branch on it.
    */
   private byte menuState = CBS_STATE_NONE;
   /**
    * Its order sets the word index used in image file names, in packed region ids and in showWord,
    * and it is the key array for every language table.
    */
   private static final String[] englishWords = { "Hello",
                                                  "Goodbye",
                                                  "Please",
                                                  "Thank you",
                                                  "Thanks",
                                                  "Zero",
                                                  "One",
                                                  "Two",
                                                  "Three",
                                                  "Four",
                                                  "Five",
                                                  "Six",
                                                  "Seven",
                                                  "Eight",
                                                  "Nine",
                                                  "Ten",
                                                  "Coffee",
                                                  "Chocolate",
                                                  "Banana",
                                                  "Beer",
                                                  "Water"
   };
   /**
    * Matches englishWords entry by entry, so both "Thank you" and "Thanks" map to "Gracias".
    */
   private static final String[] spanishWords =     { "Hola",
                                                      "Adiós",
                                                      "Por favor",
                                                      "Gracias",
                                                      "Gracias",
                                                      "Cero",
                                                      "Uno",
                                                      "Dos",
                                                      "Tres",
                                                      "Cuatro",
                                                      "Cinco",
                                                      "Seis",
                                                      "Siete",
                                                      "Ocho",
                                                      "Nueve",
                                                      "Diez",
                                                      "Café",
                                                      "Chocolate",
                                                      "Plátano",
                                                      "Cerveza",
                                                      "Agua"
   };
   /**
    * Matches englishWords entry by entry, like spanishWords.
    */
   private static final String[] swedishWords = {  "hallå", 
                                                   "hej då",
                                                   "ar du snall", 
                                                   "tack", 
                                                   "tack", 
                                                   "noll", 
                                                   "ett", 
                                                   "två", 
                                                   "tre", 
                                                   "fyra", 
                                                   "fem", 
                                                   "sex", 
                                                   "sju", 
                                                   "åtta", 
                                                   "nio", 
                                                   "tio", 
                                                   "kaffe", 
                                                   "choklad", 
                                                   "banan", 
                                                   "öl", 
                                                   "vatten"
   };
   // Construct auto-index enabled word list
   private static String sampleWords = "hello, goodbye; please, thanks; zero, one, two...ten; coffee, chocolate, beer, water, banana";

   /**
    * loadEngines fills this in the order Spanish, Mandarin, Arabic, Swedish, More info. Index 4 is
    * the More info entry that many checks below test for, and pen area ids 1 to engineCount select
    * entries 0 to 4.
    */
   private static TranslatedAudioItem[] engines = new TranslatedAudioItem[5];
   private static final int engineCount = engines.length;
   protected static String inputPrompt;
   protected static String errorPrompt;

   protected static String spanishLabel;
   protected static String mandarinLabel;
   protected static String arabicLabel;
   protected static String swedishLabel;
   protected static String moreInfoLabel;
   protected static String moreInfoPrompt;

   private SoundResource writeWordSound = null;
   private SoundResource forwardSound = null;
   private byte inputMode = INPUT_NONE;
   private TranslatedAudioItem currentEngine = null;

   private Display display = null;
   private ScrollLabel scrollLabel;
   private BrowseList browseList;
   MediaPlayer mediaPlayer;
   byte engineIndex = 0;
   ICRContext icrContext = null;
   private Vector engineItems = null;

   // The system settings storage.
   private PropertyCollection settings;
   // The file to put the system settings
   private final String settingsFile = "TranslatorSys.xml";
   // The setting key for the last selected engine id.
   private final long settingsKey = 200;
   private ResourceBundle resourceBundle;
   /**
    * penDown sets this after a tap on the sample words or a language area, so the menu event that
    * follows is consumed without changing screens. The next penDown clears it.
    */
   private boolean suppressMenu = false;

   // Constants for Input Mode
   private static final byte INPUT_NONE = 0;
   private static final byte INPUT_TEXT = 2;

   // Constants for menu states.
   private static final byte CBS_STATE_NONE     = 0;
   /**
    * BROWSE means the list has a language focused, INFO_BROWSE means it has More info focused,
    * INFO_SCR is the More info text, LABEL is the input prompt after a language is picked, and
    * ACTION follows a pen down.
    */
   private static final byte CBS_STATE_BROWSE   = 10;
   private static final byte CBS_STATE_INFO_BROWSE = 20;
   private static final byte CBS_STATE_INFO_SCR = 30;
   private static final byte CBS_STATE_LABEL    = 40;
   private static final byte CBS_STATE_ACTION   = 50;

   /**
    * Keys are lower-cased, so lookups must lower-case too. A later key that lower-cases to an
    * earlier one replaces it. Values must be at least as long as keys; a null value is left out.
    */
   private static Hashtable indexByLowerKey( String[] keys, Object[] values )
   {
      Hashtable ht = new Hashtable();
      for (int i=0; i < keys.length; i++) {
         if (values[i] != null) ht.put( keys[i].toLowerCase(), values[i] );
      }
      return ht;
   }

   /**
    * Builds one entry per English word, in the same order, for the given language letter. A word
    * whose image fails to load keeps a null slot, which indexByLowerKey then leaves out, so that
    * word has no translation in that language.
    */
   private static synchronized Object[] loadImages( Class clazz, String lang )
   {
      Object[] images = new Object[englishWords.length];
      for (int i=0; i < englishWords.length; i++) {
         // For example, "Thank you" with lang "M" is read from "/images/TR_MThank_you.arw".
         String wordName = spacesToUnderscores( englishWords[i] );
         InputStream in = clazz.getResourceAsStream( "/images/TR_" + lang + wordName + ".arw" );
         try {
            images[i] = Image.createImage( in );
         }
         catch (IOException e) {
            e.printStackTrace();
         }
         finally {
            if (in != null) {
               try {
                  in.close();
               }
               catch (IOException ignore) {}
            }
         }
      }
      return images;
   }

   public static String spacesToUnderscores( String str ) {
      // Only a space after the first character triggers the replacement. "Thank you" becomes
      // "Thank_you", and single words come back unchanged.
      if (str.indexOf( ' ' ) > 0) {
         str = str.replace( ' ', '_' );
      }
      return str;
   }

   public Translator() {
      // The label is built first, and the engine list is copied into engineItems so that
      // activateApp can hand it to a BrowseList.
      scrollLabel = new TranslatedScrollLabel( this );

      loadEngines();
      engineItems = new Vector();
      for (int i=0; i < engines.length; i++) {
         engineItems.addElement( engines[i] );
      }

      mediaPlayer = MediaPlayer.newInstance( this );
      inputMode = INPUT_NONE;
      // browseList is still null here, so selectEngine only sets engineIndex and currentEngine.
      selectEngine( (byte) 0 );
   }

   private void loadEngines()
   {
      int i=0;

      // Spanish and Swedish map words to strings, while Mandarin and Arabic map them to loaded
      // images, which showTranslation draws as pictures instead of text.
      engines[i++] = new TranslatedAudioItem( indexByLowerKey( englishWords, spanishWords ), "E", "S", "Spanish");

      Object[] wordImages =  loadImages( getClass(), "M" ); 
      engines[i++] = new TranslatedAudioItem( indexByLowerKey( englishWords, wordImages ), "E", "M", "Mandarin");

      wordImages =  loadImages( getClass(), "A" ); 
      engines[i++] = new TranslatedAudioItem( indexByLowerKey( englishWords, wordImages ), "E", "A", "Arabic");

      engines[i++] = new TranslatedAudioItem( indexByLowerKey( englishWords, swedishWords ), "E", "SW", "Swedish");

      // This entry has no word table. Picking it leads to the moreInfoPrompt screen and never to
      // handwriting input.
      engines[i++] = new TranslatedAudioItem("More info");
      
   }

   private synchronized void setInputMode( byte mode )
   {
      // Because an unchanged mode returns at once, leaveTextMode runs only after enterTextMode has
      // run, when icrContext is non-null.
      if (inputMode == mode) { 
         return;
      }

      if (mode == INPUT_TEXT) {
         logger.info( "Switching TO Text Input Mode" );
         enterTextMode();
      }
      else {
         logger.info( "Switching FROM Text Input Mode" );
         leaveTextMode();
      }
      inputMode = mode;
   }

   private void leaveTextMode()
   {
      // The listener is removed before the recognizer is disposed, so no stroke reaches a disposed
      // context. Nulling the field makes the next enterTextMode build a fresh one.
      context.removeStrokeListener(this);
      icrContext.clearStrokes();
      icrContext.dispose();
      icrContext = null;
      strokeInProgress = false;
   }

   private void showBrowse()
   {
      browseList.setFocusItem( engineIndex );
      display.setCurrent( browseList );
      setMenuState( CBS_STATE_BROWSE );
   }

   private void enterTextMode()
   {
      // An existing recognizer is reused, and the resource set is loaded only when it is created.
      if (icrContext == null) {
         // Create the ICRContext and initialize the resources used.
         icrContext = context.getICRContext( 1000, this, Locale.EN_US, WritingStyle.DEFAULT );
         Resource[] resources = new Resource[4];
         resources[0] = icrContext.getDefaultAlphabetKnowledgeResource();
         resources[1] = icrContext.createSKSystemResource("alpha");
         resources[2] = icrContext.createAppResource("/icr/en_US-lk-translatordemo.res");
         resources[3] = icrContext.createLKSystemResource("text.ool");

         //Load the created resources into the ICRContext created.
         icrContext.addResourceSet(resources);
      }
      // Strokes reach strokeCreated only after this registration, and the stroke flag starts
      // cleared.
      context.addStrokeListener( this );
      strokeInProgress = false;
   }

   synchronized void processText( String source )
   {
      logger.info( "processText started");

      if (display.getCurrent() != scrollLabel) {
         display.setCurrent( scrollLabel );
      }

      // Input longer than two characters is capitalized to match englishWords. For example, "tHANK
      // YOU" becomes "Thank you", while a one- or two-character result is used as recognized.
      if (source.length() > 2) { // Let short input pass directly
         StringBuffer sb = new StringBuffer();
         sb.append( Character.toUpperCase( source.charAt(0)) );
         sb.append( source.substring(1).toLowerCase() );
         source = sb.toString();
      }
      // currentEngine must be a word engine here. allowsPenInput keeps strokes away while More
      // info is shown.
      Object target = currentEngine.lookup( source );
      logger.info( "source=" + source + ", target=" + target );
      if (target != null) {
         showTranslation( source, target );

         // Add regions for anything known
         Rectangle r = icrContext.getTextBoundingBox();
         if (r != null) {
            RegionCollection regionCollection = context.getCurrentRegionCollection();
            // indexOfWord needs an exact, case-sensitive match, which the capitalization above
            // provides for single words.
            int idx = indexOfWord(source);
            if (!regionCollection.isOverlappingExistingRegion(r) && idx >= 0) {
               addTextRegion(r, idx, regionCollection);
            }
         }
      }
      else {
         // An unknown word shows the error prompt followed by the sample word list.
         scrollLabel.draw( errorPrompt + " [" + sampleWords + "]", true );
      }
      // Clear the strokes.
      icrContext.clearStrokes();
      logger.info( "processText completed");

   }

   private void showTranslation( String source, Object target )
   {
      if (display.getCurrent() != scrollLabel) {
         display.setCurrent( scrollLabel );
      }

      String prompt = source + " - ";

      // Image targets come from the Mandarin and Arabic tables; anything else is drawn as text
      // after "source - ".
      if (target instanceof Image) {
         scrollLabel.draw( prompt, (Image) target, true );
      }
      else {
         scrollLabel.draw( prompt + target, true );
      }

      // The audio path is derived from the English source word, not from the target.
      String audioPath = currentEngine.getTranslatedPath( source );

      logger.info( "showTranslation " + target + " audio=" + audioPath );

      mediaPlayer.play( audioPath );
   }



   /**
    * Returns the position in englishWords, or -1 for null, empty or unknown words.
    */
   private int indexOfWord(String word) {
      if (word != null && word.length() > 0) {
         for (int i = 0; i < englishWords.length; i++) {
            if (englishWords[i].equals(word)) {
               return i;
            }
         }
      }
      return -1;
   }

   public String buildInputPrompt()
   {
      return inputPrompt + " [" + sampleWords + "]";
   }

   public void playWriteSound(String prompt)
   {
      // The sound plays only for a non-null prompt; the text itself is not used.
      if (prompt != null) {
         mediaPlayer.play(writeWordSound);
      }
   }

   public void setMenuState(byte state) {
      if(menuState != state){
         menuState = state;
      }
   }

   /**
    * Returns true when it has consumed the event and false for events it leaves unhandled. Off the
    * browse list, event ids 85, 68, 67 and 76 return to the list, and 82 is left unhandled. On the
    * list, 82 opens the focused entry, 68 and 85 move the focus, and other ids keep it.
    */
   public boolean handleMenuEvent(MenuEvent event) {
      if (suppressMenu)
         return true;

      int eventType = event.getId();
      logger.info("Got menu event " + event + ", cMenu:"+menuState);

      // Event id 65 is never handled, whatever screen is shown.
      if(eventType == 65){
         return false;
      }

      if(display.getCurrent() != browseList){
         // From the More info text, the focus goes back to entry 4. The back sound plays only for
         // 76 and the forward sound for the other three ids.
         if (menuState == CBS_STATE_INFO_SCR) {
            if (eventType == 82) {
               return false;
            }

            if ((eventType == 85) || (eventType == 68)
                  || (eventType == 67) || (eventType == 76)) {
               if (eventType == 76) {
                  mediaPlayer.play("/audio/SL_Back.wav", true);
               }

               int moreInfoIdx = 4;
               browseList.setFocusItem(moreInfoIdx);
               display.setCurrent(browseList);
               setMenuState(CBS_STATE_INFO_BROWSE);

               if (eventType != 76) {
                  mediaPlayer.play(forwardSound);
               }
               return true;
            }
         }

          // Leaving a writing screen mid-stroke marks the pending ink for discard, which
          // hwrUserPause then clears.
          if ((menuState == CBS_STATE_LABEL) || (menuState == CBS_STATE_ACTION)) {
             if (eventType == 82) {
                return false;
             } else if ((eventType == 85) || (eventType == 68)
                   || (eventType == 67) || (eventType == 76)) {
                if (strokeInProgress) {
                   cancelStrokes = true;
                }
                browseList.setFocusItem(engineIndex);
                display.setCurrent(browseList);
                setMenuState(CBS_STATE_BROWSE);
                return true;
             }
          }

          // Any other event off the list, including any event in CBS_STATE_NONE, shows the browse
          // list focused on the current engine.
          showBrowse();
          return true;
       }
       else { // browse screen should be current
          // Event 76 on the list is left unhandled.
          if (eventType == 76 && (menuState == CBS_STATE_BROWSE || menuState == CBS_STATE_INFO_BROWSE)) {
             return false;
          }
          if(eventType == 82){
             mediaPlayer.play(forwardSound);
             int focusIdx = browseList.getFocusIndex();
             // Entry 4 shows the More info text without changing engines. Any other entry shows
             // the prompt, plays the write sound and selects that language.
             if (focusIdx == 4) {
                scrollLabel.draw( moreInfoPrompt, true);
                display.setCurrent( scrollLabel );
                setMenuState( CBS_STATE_INFO_SCR );
             } else {
                String engineStr = buildInputPrompt();
                playWriteSound(engineStr);
                scrollLabel.draw(engineStr, true);
                display.setCurrent(scrollLabel);
                selectEngine((byte) focusIdx);
                setMenuState(CBS_STATE_LABEL);
             }
             return true;
          }else{
             int focusIdx = -1;
             if(eventType == 68)
                focusIdx = browseList.focusToNext();
             else if(eventType == 85)
                focusIdx = browseList.focusToPrevious();
             else {
                // Any other event keeps the current focus and still discards pending strokes.
                focusIdx = browseList.getFocusIndex();
                if (strokeInProgress) {
                   cancelStrokes = true;
                }
             }

             // The state follows the new focus, so moving onto entry 4 blocks pen input through
             // allowsPenInput.
             if (focusIdx == 4) {
                setMenuState(CBS_STATE_INFO_BROWSE);
             } else {
                setMenuState(CBS_STATE_BROWSE);
                lastFocusIndex = focusIdx;
             }

             return true;
          }
       }
   }

   private void showWord( int wordIndex )
   {
      // wordIndex must be a valid englishWords index; a word with no entry in the current table
      // shows nothing.
      String source = englishWords[wordIndex];
      Object target = currentEngine.lookup( source );
      if (target != null) showTranslation( source, target );
   }

   private void showEngineSelection( int idx )
   {
      // Area ids start at 1, so area 1 selects Spanish (0) and area 5 selects More info (4).
      selectEngine( (byte) (idx-1) );
      scrollLabel.draw( (String)currentEngine.getText() );
      if (display.getCurrent() != scrollLabel) {
         display.setCurrent( scrollLabel );
      }
      currentEngine.playAudio( mediaPlayer );
   }

   boolean allowsPenInput()
   {
      // Pen input is refused on the More info text and while the browse list is showing with More
      // info focused.
      return (menuState != CBS_STATE_INFO_SCR) && (!(display.getCurrent() == browseList && browseList.getFocusIndex() == 4));
   }

   public void penDown(long timeStamp, Region areaRegion, PageInstance pageInstance) {
      suppressMenu = false;

      int areaId = areaRegion.getAreaId();

      // Ignore off-region events if the current screen should't allow pen actions
      if ((areaId == 0) && (!allowsPenInput())) {
         return;
      }

      // A list focus other than More info becomes the language to use.
      if(browseList.getFocusIndex() != 4) {
         lastFocusIndex = browseList.getFocusIndex();
      }

      // When pen input is refused, the current engine is kept. Otherwise the last real language is
      // used, so writing after focusing More info still translates.
      if (!allowsPenInput())
         selectEngine(engineIndex);
      else
         selectEngine((byte) lastFocusIndex);

      setMenuState(CBS_STATE_ACTION);

      // Send pen down to ICR system if off-screen event
      if (areaId == 0) {
         // Off-region pen downs are only passed to the recognizer; strokeCreated adds the ink.
         icrContext.notifyPenDown(timeStamp);
         return;
      }

      logger.info("PenDown : areaId=" + areaId);

      // Area 10 shows the sample word list.
      if (areaId == 10) { // Sample words
         if (display.getCurrent() != scrollLabel) {
            display.setCurrent(scrollLabel);
         }

         suppressMenu = true; // Don't pop the menu causing list switch
         scrollLabel.draw(sampleWords, true);
         return;
      }

      // Areas 1 to 5 select a language entry; suppressMenu keeps the next menu event from
      // switching screens.
      if (areaId >= 1 && areaId <= engineCount) {
         showEngineSelection(areaId);
         suppressMenu = true;
         return;
      }

      // Decode word index from regionId
      int wordIdx = areaId & 0x1f; // last 5-bits are the word index
      // Other areas are word regions built by addTextRegion, and the low five bits give the word
      // index. For example, id 3203 gives 3203 & 0x1f = 3, "Thank you".
      if (wordIdx >= 0 && wordIdx < englishWords.length) {
         showWord(wordIdx);
      }
   }

   private void selectEngine( byte idx )
   {
      engineIndex = idx;
      // Entry 4 is never stored as lastFocusIndex, so penDown keeps a real language to fall back
      // on.
      if (idx != 4) lastFocusIndex = idx;

      if (browseList != null) {
         // The list focus follows the engine whenever the list exists.
         browseList.setFocusItem( engineIndex );
      }
      currentEngine = engines[engineIndex];
   }

   public void deactivateApp(int reason) {
      // The engine index is saved as decimal text under settingsKey; activateApp reads it back.
      settings.setProperty(settingsKey, "" + engineIndex);
      logger.info("deactivateapp: saved engine id '" + engineIndex + "'");
      // Leaving text mode disposes the recognizer, and activateApp creates a new one.
      setInputMode( INPUT_NONE );
   }

   public void destroyApp() {
   }

   public void initApp() {
      logger.info("initApp , instance id=" + context.getId());
      display = context.getDisplay();
      context.addPenTipListener( this );
      context.playDefaultRightAPM(false);
      context.playDefaultLeftAPM(false);

      // Load data from resource bundle
      resourceBundle = context.getResourceBundle();
      // Prompts and labels are static, so they are shared by all instances and the last initApp to
      // run sets them.
      inputPrompt = resourceBundle.getTextResource("label.input.prompt").getText();
      moreInfoPrompt = resourceBundle.getTextResource("label.moreinfo.select").getText();
      errorPrompt = resourceBundle.getTextResource("label.error.prompt").getText();
      spanishLabel = resourceBundle.getTextResource("label.spanish").getText();
      mandarinLabel = resourceBundle.getTextResource("label.mandarin").getText();
      arabicLabel = resourceBundle.getTextResource("label.arabic").getText();
      swedishLabel = resourceBundle.getTextResource("label.swedish").getText();
      moreInfoLabel = resourceBundle.getTextResource("label.moreinfo").getText();
      
      // Every entry loads its sound here, and the labels below are set by position in the same
      // order as loadEngines.
      for( int i=0; i < engineItems.size(); i++ ) {
         TranslatedAudioItem item = (TranslatedAudioItem) engineItems.elementAt(i);
         item.loadSound( resourceBundle );
      }
      writeWordSound = resourceBundle.getSoundResource("TR_WriteWord");
      forwardSound = resourceBundle.getSoundResource("SL_Forward");

      ((TranslatedAudioItem) engineItems.elementAt(0)).setText( spanishLabel );
      ((TranslatedAudioItem) engineItems.elementAt(1)).setText( mandarinLabel );
      ((TranslatedAudioItem) engineItems.elementAt(2)).setText( arabicLabel );
      ((TranslatedAudioItem) engineItems.elementAt(3)).setText( swedishLabel );
      ((TranslatedAudioItem) engineItems.elementAt(4)).setText( moreInfoLabel );
   }

   public void activateApp(int reason, Object[] actionParams) {
      logger.info("activateApp reason=" + reason);
      // A new list is built on every activation over the shared engineItems vector.
      browseList = new BrowseList(engineItems, null );

      // Only reasons 1 and 5 show the browse list at once; other reasons leave the screen and
      // start in CBS_STATE_NONE, so the first menu event shows the list.
      switch (reason) {
         case 1:
         case 5:
            suppressMenu = false;
            setMenuState(CBS_STATE_BROWSE);
            display.setCurrent(browseList);
            break;
         default:
            setMenuState(CBS_STATE_NONE);
      }

      // Text mode starts before the settings are read, using whichever engine is selected at that
      // moment.
      setInputMode( INPUT_TEXT );

      // Load the settings.
      settings = PropertyCollection.getInstance(context, settingsFile, true);

      // Reason 1 always starts with Spanish; any other reason restores the saved engine.
      if (reason != 1) {
         String lastSelection = settings.getProperty(settingsKey);
         // Only "0" to "3" are restored, so a saved More info index of "4", a missing value or any
         // other text leaves the engine unchanged.
         if ((lastSelection != null) && (lastSelection.equals(Integer.toString(0))
               || lastSelection.equals(Integer.toString(1))
               || lastSelection.equals(Integer.toString(2))
               || lastSelection.equals(Integer.toString(3)))) {
            byte index = Byte.parseByte(lastSelection);
            selectEngine(index);
            logger.info("activateApp set engine to '"+index+"'");
         } 
      }
      else {
         selectEngine( (byte) 0 );
      }
   }

   public void doubleTap(long timeStamp, int x, int y) {
   }

   public void singleTap(long timeStamp, int x, int y) {
   }

   public void penUp(long timeStamp, Region areaRegion, PageInstance pageInstance) {
   }
		   
   /**
    * The center is computed with shifts, so a box at y 90 and height 20 gives ctrY 100. The id
    * packs the word index into bits 0 to 4 and the center y into bits 5 to 15. For example, index
    * 3 and ctrY 100 give 3 | (100 << 5) = 3203.
    */
   private static void addTextRegion(Rectangle r, int index, RegionCollection regionCollection) {
      // Translate text areas to regions
      int ctrX = r.getX() + (r.getWidth() >> 1);

      // Pack the word index and the center y into the area id
      int ctrY = r.getY() + (r.getHeight() >> 1);
      // Only values below 32 fit the word index and only values below 2048 fit the center y;
      // higher bits are dropped.
      int id = index & 0x01f;
      id |= (ctrY & 0x07ff) << 5;

      // The center x is passed as the Region's second argument.
      Region region = new Region(id,
            ctrX,
            false,
            false);

      regionCollection.addRegion(r, region);
   }

   public void strokeCreated(long timeStamp, Region areaRegion, PageInstance pageInstance) {
      logger.info("strokeCreated areaId=" + areaRegion);
      if (areaRegion.getAreaId() != 0) {
         return;
      }

      // Only off-region strokes are added, and only when a language is selected, pen input is
      // allowed and no cancel is pending.
      if ((currentEngine != null) && allowsPenInput() && !cancelStrokes) {
         strokeInProgress = true;
         icrContext.addStroke(pageInstance, timeStamp);
      }
   }

   public void hwrError(long timeStamp, String errorMessage) {
   }
   public void hwrResult(long timeStamp, String result) {
      logger.info("hwrResult got: " + result);
      // Results that arrive after a cancel are not drawn; hwrUserPause will discard the strokes.
      if (cancelStrokes) { // Canceled before processing complete
         return;
      }
      scrollLabel.draw( result );
      if (display.getCurrent() != scrollLabel) {
         display.setCurrent( scrollLabel );
      }
   }

   public void hwrUserPause(long timeStamp, String pauseResult) {
      strokeInProgress = false;
      // A pending cancel discards this word and resets the flag, so the next word is recognized
      // normally.
      if (cancelStrokes) {
         cancelStrokes = false;
         icrContext.clearStrokes();
      } else {
         processText(pauseResult);
      }
   }

  public void hwrCrossingOut(long timeStamp, String crossing) {
  }

  public boolean canProcessOpenPaperEvents() {
    return true;
  }
}
