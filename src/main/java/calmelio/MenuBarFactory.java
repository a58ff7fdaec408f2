/*
 * Builds menu items from the host context, namely a new-window command and a deferred
 * project-manager menu. On macOS the items become a menu bar, and the same items also fill the
 * tray icon's popup menu.
 */
package calmelio;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Creates menu bars for top-level frames.
 */
public final class MenuBarFactory implements MenuBarProvider
{
    final ApplicationContext host;


    public MenuBarFactory(ApplicationContext host)
    {
        this.host = Preconditions.checkNotNull(host);
    }


    public void notifyAllClosed()
    {
        // Reloads the host once the notification that all windows have closed arrives.
        host.reload();
    }


    /**
     * {@inheritDoc}
     */
    public JMenuBar getMenuBar()
    {
        final MenuContext items = createItems();

        // On any platform other than macOS no menu bar is built and null is returned.
        return PlatformInfo.isMac()
                ? Logs.createHiddenFrameMenu().buildMenuBar(items, null)
                : null;
    }


    /**
     * The tray icon's menu, with the hidden frame's commands.
     */
    public JPopupMenu getTrayMenu()
    {
        // Builds a fresh set of items on each call and takes the popup of the first menu, so the
        // built bar must contain at least one menu.
        return Logs.createHiddenFrameMenu().buildMenuBar(createItems(), null).getMenu(0).getPopupMenu();
    }


    private MenuContext createItems()
    {
        final ObservableComponent menu = new ObservableComponent(
                host.getScheduler(), host.getLock(), host.getSortModel().getMainFrameAccelerators());
        menu.addItem(CommandIds.WINDOW_NEW, new NewWindowAction(host));
        addMenu(CommandIds.PROJECT_MANAGER, menu);
        // register runs after both items are added and before the items are read.
        menu.register();
        return menu.getItems();
    }


    private void addMenu(StringValue category, ObservableComponent menu)
    {
        menu.addItem(category, new DeferredAction2(this, category));
    }
}
