/*
 * Sets up a tree table panel for a plain list, with a ListProvider2 around a ChildLister and two
 * default TreeOptions.
 */
package calmelio;

import java.util.List;

final class ListPanelModel extends TreeTablePanel
{
    public ListPanelModel(List list, NodeRenderer2 renderer,
        ItemFinder flatten)
    {
        super(list, renderer, flatten, new ListProvider2(new ChildLister()),
            new TreeOptions(), new TreeOptions());
    }
}
