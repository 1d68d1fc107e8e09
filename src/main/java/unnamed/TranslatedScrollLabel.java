package unnamed;

import com.belravan.display.Graphics;
import com.belravan.translator.Translator;
import com.belravan.ui.ScrollLabel;

/**
 * ScrollLabel that draws its text two pixels down and clears that top strip
 * before painting, so nothing left over from the previous line shows there.
 */
public class TranslatedScrollLabel extends ScrollLabel {
	
	private final Translator translator;
		
	public TranslatedScrollLabel(Translator translator) {
		super();
		this.translator = translator;
	}
	
	public void draw(String s, boolean needUpdate) {
		// The needUpdate flag is ignored; text always starts at y 2.
		super.draw(s, 0, 2, true);
	}
	
	protected void paint(Graphics g) {
		// Blanks the two-pixel strip above the text offset used in draw, before the base class
		// paints.
		g.clearRect(0, 0, g.getClipWidth(), 2);
		super.paint(g);
	}
}
