/*
 * Fills a JMenu from callbacks. onEvent adds an action looked up by key, onUpdate adds a submenu
 * built from a definition, and onMessage lets the contributor add items. Every item added is also
 * registered with filter. onFinish closes a group, so the next entry added is put after a
 * separator.
 */
package calmelio;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

class MenuPopulator extends AbstractCommandHandler
{
    /**
     * Set by onFinish and used up by the next entry added, which puts exactly one separator
     * between groups. It is never set while the menu is empty, so the menu never starts with a
     * separator.
     */
    private boolean separatorPending;

    final JMenu menu;
    final MenuContext source;
    final boolean hideEmpty;
    final Binding filter;
    final MenuContributor listener;
    final MenuDefinition builder;

    MenuPopulator( MenuDefinition builder, JMenu menu, MenuContext source, boolean hideEmpty, Binding filter, MenuContributor listener )
    {
        this.builder = builder;
        this.menu = menu;
        this.source = source;
        this.hideEmpty = hideEmpty;
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onFinish()
    {
        // The flag depends on the current item count. Finishing with 3 items sets it, while
        // finishing with an empty menu leaves it false.
        separatorPending = menu.getItemCount() > 0;
    }

    @Override
    public void onEvent( StringValue key )
    {
        TimedAction2 action = source.find( key );
        if ( action == null ) {
            return;
        }
        // These checks run before addSeparatorIfNeeded. A missing or hidden action therefore uses
        // up no pending separator, and none is left dangling.
        if ( hideEmpty && !action.isEnabledByDefault() ) {
            return;
        }
        addSeparatorIfNeeded();
        JMenuItem item = ButtonFactory.createMenuItem( action );
        menu.add( item );
        filter.register( item );
    }

    @Override
    public void onUpdate( MenuDefinition definition )
    {
        JMenu subMenu = definition.createMenu( source, listener );
        // A null submenu adds nothing, and any pending separator stays pending for the next entry.
        if ( subMenu == null ) {
            return;
        }
        addSeparatorIfNeeded();
        menu.add( subMenu );
        filter.register( subMenu );
    }

    @Override
    public void onMessage( String message )
    {
        // The separator is placed before listener.addMenu runs, whatever that call then adds.
        addSeparatorIfNeeded();
        listener.addMenu( message, menu );
    }

    private void addSeparatorIfNeeded()
    {
        if ( !separatorPending ) {
            return;
        }
        menu.addSeparator();
        separatorPending = false;
    }
}
