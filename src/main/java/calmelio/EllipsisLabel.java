/*
 * Truncating label that shows tooltips and has its size fixed up front.
 */
package calmelio;

import javax.swing.ToolTipManager;

public class EllipsisLabel extends TruncatingLabel {

	public EllipsisLabel() {
		this(null);
	}

	public EllipsisLabel(String text) {
		// The size is locked while the placeholder text is set, and only then does the real text
		// replace it.
		setText("...");
        SwingUtils.lockSizeToPreferred(this);
		ToolTipManager.sharedInstance().registerComponent(this);
		setText(text);
	}

}
