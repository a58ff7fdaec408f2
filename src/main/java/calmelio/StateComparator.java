/*
 * Orders NamedKeyNode rows by their key, with nulls handled by Comparisons.compareNullable, then
 * flipped by applyOrder when descendingOrder is set; cells show the key's label.
 */
package calmelio;

final class StateComparator extends RevisionComparatorBase {
    public StateComparator() {
        super("State");
    }

    protected String getStateName(NamedKeyNode state) {
        return state.getKey().getLabel();
    }

    public int compareStates(NamedKeyNode state1, NamedKeyNode state2, boolean descendingOrder) {
        return Comparisons.applyOrder(Comparisons.compareNullable(state1.getKey(), state2.getKey()), descendingOrder);
    }

    protected String formatValue(Object column) {
        return getStateName((NamedKeyNode) column);
    }

    /**
     * Both arguments must be NamedKeyNode, or the cast throws ClassCastException.
     */
    public int compare(Object o1, Object o2, boolean descendingOrder) {
        return compareStates((NamedKeyNode) o1, (NamedKeyNode) o2, descendingOrder);
    }
}
