package calmelio;

import javax.swing.ListCellRenderer;

/**
 * Combo entry that is never selectable; the override below blocks later changes.
 */
class PlainListEntry extends ComboField
{
    PlainListEntry( String text )
    {
        super( ComponentFactory2.proPrefix( text ) );
        // disable selection
        super.setSelectable( false );
    }

    public PlainListEntry( String text, ListCellRenderer renderer )
    {
        super( ComponentFactory2.proPrefix( text ), renderer );
        // The super call bypasses the no-op override so the constructor can still set the state.
        super.setSelectable( false );
    }

    @Override
    public void setSelectable( boolean selectable ) {
        // the state set in the constructors is not changed afterwards
    }
}
