/*
 * A Windows-style combo box UI that swaps in ComboPopupList as its popup. createUI gives Swing a
 * fresh instance for each combo box.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public final class ComboPopupUI extends WindowsComboBoxUI implements ThemedUI
{
	public static ComponentUI createUI(final JComponent cb)
	{
		return new ComboPopupUI();
	}

	@Override
	public Dimension getDisplaySize()
	{
		return super.getDisplaySize();
	}

	/**
	 * The combo box becomes the popup's accessible parent, so assistive tools see the list as
	 * belonging to it.
	 */
	protected ComboPopup createPopup()
	{
		final ComboPopupList result = new ComboPopupList(comboBox, this);
		result.getAccessibleContext().setAccessibleParent(comboBox);
		return result;
	}
}
