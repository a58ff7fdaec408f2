/*
 * Dialog page whose component is the given JFileChooser; prepare attaches a FileChooserListener
 * that points back at this page.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

final class FileChooserPanel extends DialogPage {
	final JFileChooser chooser;

	FileChooserPanel(JFileChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public JComponent createComponent() {
		return chooser;
	}

	@Override
	protected void prepare() {
		chooser.addActionListener(new FileChooserListener(this));
	}
}
