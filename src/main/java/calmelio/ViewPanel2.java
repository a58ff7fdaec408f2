/*
 * Exposes a view's component and toolbar together with its visibility and enabled state.
 */
package calmelio;

import javax.swing.JComponent;

public interface ViewPanel2
{
	JComponent getComponent();

	JComponent getToolbar();

	boolean isVisible();

	boolean isEnabled();
}
