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
        return new WindowMenuManager(new MenuBarFactory(applicationContext));
    }
}
