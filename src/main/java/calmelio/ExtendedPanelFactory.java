/*
 * Captures five texts, a MessageType, a flag and a JCheckBox at construction. On each get() call
 * it passes them unchanged and in the same order to ExtendedPanelBuilder.create(). The DialogPage
 * is therefore built only when it is requested, and a new one is built on every call.
 */
package calmelio;

import javax.swing.JCheckBox;

final class ExtendedPanelFactory implements ValueSupplier2
{
    final String primaryText;
	final String secondaryText;
	final String tertiaryText;
	final MessageType handler;
	final String fourthText;
	final String fifthText;
	final boolean flag;
	final JCheckBox checkBox;

    ExtendedPanelFactory( String primaryText, String secondaryText,
                          String tertiaryText, MessageType handler,
                          String fourthText, String fifthText, boolean flag, JCheckBox checkBox )
    {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.handler = handler;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.flag = flag;
        this.checkBox = checkBox;
    }

    @Override
    public DialogPage get()
    {
        return ExtendedPanelBuilder.create(
                primaryText, secondaryText, tertiaryText,
                handler, fourthText, fifthText, flag, checkBox );
    }
}
