/*
 * Tree node whose label is a non-null name fixed at construction; subclasses cannot override
 * getLabel.
 */
package calmelio;

abstract class NamedItem extends TreeNodeBase implements FileEntryInfo, Labeled {
    private final String name;

    public NamedItem(String name) {
        Preconditions.checkNotNull(name);
        this.name = name;
    }

    @Override
    public final String getLabel() {
        return name;
    }
}
