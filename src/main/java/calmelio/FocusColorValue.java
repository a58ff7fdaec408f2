/*
 * Lazy UI-defaults entry whose value is computed on request as the Metal look and feel's current
 * focus color.
 */
package calmelio;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

class FocusColorValue implements UIDefaults.LazyValue {

	final GentleLookAndFeel source;

	FocusColorValue(GentleLookAndFeel source) {
		this.source = source;
	}

	@Override
	public Object createValue(UIDefaults table) {
		return MetalLookAndFeel.getFocusColor();
	}

}
