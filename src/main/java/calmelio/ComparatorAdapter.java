package calmelio;

/**
 * Sorts by the values and then by their text (ValueComparator.compareValues); subclasses supply
 * only the text and cannot override compare.
 */
public abstract class ComparatorAdapter extends RevisionComparatorBase
{

    protected ComparatorAdapter(String name) {
        super(name);
    }

    @Override
    public final int compare( Object genericsInterface, Object changeSetEntry,
        boolean deviates )
    {
        return compareValues(genericsInterface, changeSetEntry, deviates);
    }
}
