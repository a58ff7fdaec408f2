package calmelio;

import java.util.List;

/**
 * Itemizes the children of an item.
 */
public class ChildLister
    implements ListProvider
{
    /**
     * Returns the list of children of an item.
     */
    public List listChildren(ItemList input)
    {
        return input.getChildren();
    }


    /**
     * The input must be an ItemList, otherwise the cast throws ClassCastException.
     */
    public List listOf(Object input)
    {
        return listChildren((ItemList)input);
    }
}
