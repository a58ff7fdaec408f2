/*
 * Stores three texts and, on every get() call, builds a new DialogPage from them through
 * CheckBoxButton.create(), in constructor order.
 */
package calmelio;

final class LabelPanelFactory implements ValueSupplier2
{
    final String primaryText;
	final String secondaryText;
	final String tertiaryText;

    LabelPanelFactory( String primaryText, String secondaryText,
                       String tertiaryText )
    {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public DialogPage get()
    {
        return CheckBoxButton.create( primaryText, secondaryText, tertiaryText );
    }
}
