package calmelio;

/**
 * Each get() returns a new window menu manager.
 */
class ContextFactory implements ValueSupplier2 {
    final ApplicationContext applicationContext;

    ContextFactory(ApplicationContext context) {
        applicationContext = context;
    }

    @Override
    public WindowMenuManager get() {
        MenuBarFactory menus = new MenuBarFactory(applicationContext);
        WindowMenuManager manager = new WindowMenuManager(menus);
        // Where the platform offers a tray, the program stays there when its last window closes.
        SystemTrayHelper.create(applicationContext.getSettings().getUiSettings().isNestInSystemTray(), manager,
                IconCache2.getInstance().getAllIcons(), null, null, menus.getTrayMenu());
        return manager;
    }
}
