package calmelio;

/**
 * The label provider displaying the path.
 */
final class RelativeNameRenderer
    extends ComparatorAdapter
{
    public RelativeNameRenderer(String label)
    {
        super(label);
    }


    protected String getLabel(TreeItem node)
    {
        // The compared entry must be a FileRevisionPair, otherwise the cast fails.
        FileRevisionPair pair = (FileRevisionPair)node.getComparison().getEntry();
        return pair.getLocalLabel();
    }


    @Override
    protected String formatValue(Object object)
    {
        return getLabel((TreeItem)object);
    }
}
