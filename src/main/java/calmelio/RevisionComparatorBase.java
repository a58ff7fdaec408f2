/*
 * Base for value comparators that take a display name and never give an icon. getIconFor is final
 * and returns null for every value.
 */
package calmelio;

import javax.swing.Icon;

public abstract class RevisionComparatorBase extends ValueComparator {

    protected RevisionComparatorBase(final String name) {
        super(name);
    }

    @Override
    protected final Icon getIconFor(final Object value) {
        return null;
    }

}
