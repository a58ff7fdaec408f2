/*
 * Worker thread that checks each entry of a font array shared with other detectors and adds the
 * family of every fixed-width font to a shared set.
 */
package calmelio;

import java.awt.Font;
import java.util.Set;

final class FixedFontDetector extends Thread
{

	private final Font[] fonts;
	
	private final Set families;
	

	/**
	 @param	fonts	Fonts to test; each entry is cleared once taken.
	*/
	public FixedFontDetector(Font[] fonts, Set families, int index) {
		super("Fixed font detection " + index);
		this.fonts = fonts;
		this.families = families;
	}
	
	
	public void run() {
		
		for (int i = 0; i < fonts.length; i++) {
			Font font;
			// Reading and nulling the entry under the array's lock means each font is tested by
			// exactly one thread.
			synchronized (fonts) {
				font = fonts[i];
				fonts[i] = null;
			}
	
			if (font != null && FixedFonts.isFixedFont(font)) {
				synchronized (families) {
					families.add(font.getFamily());
				}
			}
		
		}
		
		
	}

}
