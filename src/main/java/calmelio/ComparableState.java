/*
 * A change type that calls handleStatus on a visited FlagListener and orders itself through the
 * ordinal comparison it inherits from ChangeType4.
 */
package calmelio;

import javax.swing.Icon;

final class ComparableState extends ChangeType4 {
    ComparableState(String name, StatusLevel status, Icon icon, boolean repair) {
        super(name, status, icon, repair);
    }

    @Override
    public void accept(FlagListener l) { l.handleStatus(); }

    @Override
    public int compareTo(Object o) { return super.compareOrdinal((ChangeType4) o); }
}
