package calmelio;

/**
 * The label provider displaying the path.
 */
final class RelativeNameRenderer
    extends LabelRenderer
{
    public RelativeNameRenderer(String label)
    {
        super(label);
    }


    protected String getLabel(TreeItem node)
    {
        // The node value must be a FileRevisionPair, otherwise the cast fails.
        FileRevisionPair pair = (FileRevisionPair)node.getNode().getValue();
        return pair.getLocalLabel();
    }


    protected String getLabelText(Object object)
    {
        return getLabel((TreeItem)object);
    }
}
