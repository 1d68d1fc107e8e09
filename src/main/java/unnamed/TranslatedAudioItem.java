/*
 * A browse-list entry that shows a text and plays matching audio, taking the stream and MIME type
 * from a SoundResource once loadSound has run, or otherwise from a classpath file. The lookup and
 * getTranslatedPath methods use an entries table whose keys are lowercased strings.
 */
package unnamed;

import com.belravan.display.BrowseList;
import com.belravan.display.Image;
import com.belravan.i18n.ResourceBundle;
import com.belravan.i18n.SoundResource;
import com.belravan.translator.Translator;
import com.belravan.ui.MediaPlayer;

import java.io.InputStream;
import java.util.Hashtable;

public class TranslatedAudioItem implements BrowseList.Item {
	
	private Hashtable entries;
	
	private String sourceLanguage;
	
	private String audioPrefix;	
	// text to be displayed
	private String text;	
	private String audioPath;
	
	private SoundResource soundResource;
	
	public TranslatedAudioItem(String text) {
	      // With this constructor entries is null, so lookup and getTranslatedPath throw
	      // NullPointerException.
	      this(null, null, null, text);
	}
	
	public TranslatedAudioItem(Hashtable entries, String sourceLanguage, String audioPrefix, String text) {
	      this.entries = entries;
	      this.sourceLanguage = sourceLanguage;
	      this.audioPrefix = audioPrefix;
	      this.text = text;
	      // For example, text "hello" gives "/audio/TR_hello.wv"; setText later does not change
	      // this path.
	      this.audioPath = "/audio/TR_" + this.text + ".wv";
    }
	public void setText(String text) {
		this.text = text;
	}
	
	public void loadSound(ResourceBundle bundle) {
	      // Uses the current text, so a text set with setText changes the resource name here but
	      // not audioPath.
	      this.soundResource = bundle.getSoundResource("TR_" + this.text);
	}
	
	public void playAudio(MediaPlayer player) {
	      // Stream and MIME type both test soundResource, so they always come from the same
	      // source.
	      player.play(this.getAudioStream(), this.getAudioMimeType(), true);
	}
	
	public Object lookup(String key) {
	      // For example, lookup("Hello") reads the entry stored under "hello".
	      return this.entries.get(key.toLowerCase());
	}
	
	public String getTranslatedPath(String key) {
	      // Null when the key is absent; only the membership test lowercases,
	      // Translator.spacesToUnderscores receives the key unchanged.
	      if(this.entries.containsKey(key.toLowerCase())) {
	         return "/audio/TR_" + this.audioPrefix + Translator.spacesToUnderscores(key) + ".wv";
	      } else {
	         return null;
	      }
	}
	
	public String getAudioMimeType() {
	      // Without a loaded sound resource, the type is derived from audioPath, which both
	      // constructors set.
	      return this.soundResource != null?this.soundResource.getMimeType():MediaPlayer.getMimeType(this.audioPath);
	}
	
	public InputStream getAudioStream() {
	      return this.soundResource != null?this.soundResource.getInputStream():this.getClass().getResourceAsStream(this.audioPath);
	}
	
	public Image getIcon() {
		return null;
	}
	
	public Object getText() {
		return this.text;
	}
	
	public boolean isSelectable() {
		return true;
	}

}
