/*
 * Builds a tree table that lists children through a ChildLister and takes two fresh TreeOptions
 * instances.
 */
package calmelio;

import java.util.List;

/**
 * Tree-table implementation.
 */
final class DefaultEntryList extends TreeTablePanel {

  public DefaultEntryList(List columnNames, NodeRenderer2 cellRendererFactory, ItemFinder sharedResources) {
    super(columnNames, cellRendererFactory, sharedResources, new ListProvider2(new ChildLister()),
        new TreeOptions(), new TreeOptions());
  }
}
