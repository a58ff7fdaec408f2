package calmelio;

/**
 * Sends the final compare to compareObjects, so subclasses implement that method and cannot
 * override compare.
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
        return compareObjects(genericsInterface, changeSetEntry, deviates);
    }
}
