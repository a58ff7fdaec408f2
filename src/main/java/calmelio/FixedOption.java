/*
 * A text field built with a pro-prefixed label that stays disabled, because setEnabled is
 * overridden to ignore every call.
 */
package calmelio;

class FixedOption extends ConfigurableTextField
{
    FixedOption( String label )
    {
        super( ComponentFactory2.proPrefix( label ) );
        // Must go to super, because this class's own setEnabled does nothing.
        super.setEnabled( false );
    }

    // stays disabled
    @Override
    public void setEnabled( boolean enabled )
    {
    }
}
