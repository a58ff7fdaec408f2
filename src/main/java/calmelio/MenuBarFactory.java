package calmelio;

import javax.swing.JMenuBar;

/**
 * Creates menu bars for top-level frames.
 */
public final class MenuBarFactory implements MenuBarProvider
{
    final ApplicationContext host;


    public MenuBarFactory(ApplicationContext host)
    {
        this.host = (ApplicationContext) Preconditions.checkNotNull(host);
    }


    public void notifyAllClosed()
    {
        host.reload();
    }


    /**
     * {@inheritDoc}
     */
    public JMenuBar getMenuBar()
    {
        final ObservableComponent menu = new ObservableComponent(
                host.getScheduler(), host.getLock(), host.getSortModel().getMainFrameAccelerators());
        menu.addItem(CommandIds.WINDOW_NEW, new NewWindowAction(host));
        addMenu(CommandIds.PROJECT_MANAGER, menu);
        // Register is called after all items are added.
        menu.register();

        // Returns null on every platform except macOS, so callers must handle a missing menu bar.
        return PlatformInfo.isMac()
                ? Logs.createHiddenFrameMenu().buildMenuBar(menu.getItems(), null)
                : null;
    }


    private void addMenu(StringValue category, ObservableComponent menu)
    {
        menu.addItem(category, new DeferredAction2(this, category));
    }
}
