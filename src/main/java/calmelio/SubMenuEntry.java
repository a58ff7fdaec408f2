/*
 * A menu item that wraps a MenuDefinition. It is displayed by the sub-menu's name, handed to
 * visitors through onUpdate(), and saved and loaded as a single "subMenu" preference object.
 */
package calmelio;

/**
 * An item that is a sub-menu.
 */
final class SubMenuEntry implements ItemFormatter
{
    private MenuDefinition subMenu;

    /**
     * Leaves subMenu null until handleResponse() reads it. format(), apply() and toString()
     * therefore need that call first.
     */
    public SubMenuEntry()
    {
    }

    public SubMenuEntry( MenuDefinition menuDef )
    {
        this.subMenu = menuDef;
    }

    @Override
    public String format( ItemFormatter2 menuNameFilter )
    {
        return subMenu.getName();
    }

    @Override
    public void apply( AbstractCommandHandler menuDefinitionVisitor )
    {
        menuDefinitionVisitor.onUpdate( subMenu );
    }

    @Override
    public String toString()
    {
        return "menu " + subMenu.getName();
    }

    public MenuDefinition getSubMenu()
    {
        return subMenu;
    }

    @Override
    public void handleRequest( SettingsWriter out ) throws PreferenceException
    {
        out.putObject( "subMenu", subMenu );
    }

    @Override
    public void handleResponse( PreferenceAccess in )
        throws PreferenceException
    {
        subMenu = ( MenuDefinition ) in.getSerializable( "subMenu",
                (Persistable) null );
        // A missing stored value becomes a PreferenceException rather than a null sub-menu.
        if( subMenu == null )
        {
            throw new PreferenceException( "subMenu expected" );
        }
    }
}
