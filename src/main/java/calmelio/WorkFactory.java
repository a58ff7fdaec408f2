package calmelio;

/**
 * Creates a new UI preferences object on every call from the two flags and menu actions it was
 * given.
 */
final class WorkFactory implements CreatorFactory {
    final boolean first;
    final boolean second;
    final MenuActions config;

    WorkFactory(boolean flag1, boolean flag2, MenuActions action) {
        first = flag1;
        second = flag2;
        config = action;
    }

    @Override
    public Persistable create() {
        return new UiPreferences(first, second, config);
    }
}
