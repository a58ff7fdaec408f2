/*
 * Tree table over the given list whose children come from a ChildLister, with fresh default
 * TreeOptions in both option slots.
 */
package calmelio;

import java.util.List;

final class FileListModel extends TreeTablePanel {

    public FileListModel(List list, NodeRenderer2 renderer, ItemFinder finder) {
        super(list, renderer, finder, new ListProvider2(new ChildLister()),
                new TreeOptions(), new TreeOptions());
    }
}
