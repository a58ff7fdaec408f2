/*
 * RowMatcher for MenuEditor tables that matches rows by NamedEntry name and uses Resolvers.DEFAULT
 * instead of the base class's case-insensitive resolver.
 */
package calmelio;

class NameRowMatcher extends RowMatcher {
    final MenuEditor owner;

    NameRowMatcher(MenuEditor menu, AutoScrollTable table) {
        super(table);
        owner = menu;
    }

    @Override
    protected Resolver2 createFactory() {
        return Resolvers.DEFAULT;
    }

    protected String getLabel(NamedEntry entry) {
        return entry.getName();
    }

    @Override
    protected String valueOf(Object o) {
        return getLabel((NamedEntry) o);
    }
}
