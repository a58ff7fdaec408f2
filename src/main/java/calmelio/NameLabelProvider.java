/*
 * ComparatorAdapter whose formatted value for each object is the name of the NamedEntry it must
 * be; the MenuEditor owner is only stored.
 */
package calmelio;

class NameLabelProvider extends ComparatorAdapter {
    final MenuEditor owner;

    NameLabelProvider(MenuEditor menu, String s) {
        super(s);
        owner = menu;
    }

    protected String getLabel(NamedEntry entry) {
        return entry.getName();
    }

    @Override
    protected String formatValue(Object o) {
        return getLabel((NamedEntry) o);
    }
}
