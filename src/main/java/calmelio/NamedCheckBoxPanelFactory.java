/*
 * Keeps three texts and a check box and, on each get() call, builds a new DialogPage from them
 * with CheckBoxButton.createWithBox(), passing them in constructor order.
 */
package calmelio;

import javax.swing.JCheckBox;

final class NamedCheckBoxPanelFactory implements ValueSupplier2
{
    final String primaryText;
	final String secondaryText;
	final String tertiaryText;
	final JCheckBox checkBox;

    NamedCheckBoxPanelFactory(String primaryText, String secondaryText, String tertiaryText, JCheckBox checkBox )
    {
        this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.tertiaryText = tertiaryText;
		this.checkBox = checkBox;
    }

    @Override
    public DialogPage get()
    {
        return CheckBoxButton.createWithBox(
                primaryText, secondaryText, tertiaryText, checkBox );
    }
}
