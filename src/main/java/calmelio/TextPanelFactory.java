/*
 * Keeps three texts and, on every get() call, builds a new DialogPage from them through
 * CheckBoxButton.createPlain(), in constructor order.
 */
package calmelio;

final class TextPanelFactory implements ValueSupplier2
{
    final String primaryText;
	final String secondaryText;
	final String tertiaryText;

    TextPanelFactory( String primaryText, String secondaryText,
                      String tertiaryText )
    {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public DialogPage get()
    {
        return CheckBoxButton.createPlain( primaryText,
                secondaryText, tertiaryText );
    }
}
