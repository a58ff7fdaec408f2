/*
 * Formats items as CvsTreeNode names; format casts its argument, so anything that is not a
 * CvsTreeNode fails with ClassCastException.
 */
package calmelio;

class EntryNameConverter implements ValueFormatter
{
    final CvsTreeNode entry;

    EntryNameConverter(CvsTreeNode entry)
    {
        this.entry = entry;
    }

    public String nameOf(CvsTreeNode item)
    {
        return item.getName();
    }

    @Override
    public String format(Object item)
    {
        return nameOf((CvsTreeNode)item);
    }
}
