package calmelio;

import java.util.Collection;

/**
 * Creates a collection from the cvs nodes.
 */
class FileCollectionAdapter implements ValueSupplier2 {

  final ItemExecutor source;

  /**
   * @param source not null
   */
  FileCollectionAdapter(ItemExecutor source) {
    this.source = source;
  }

  @Override
  public Collection get() {
    // Lists the nodes from the source's root each time get is called.
    return TreeUtil.listNodes(source.item);
  }
}
