/*
 * For each cached entry, records a change on the ChangeNode that PathResolver looks up for the
 * entry's path. handle posts a progress message first, then drops paths the optional filter
 * rejects. With a pattern it records only a matching entry that is not enabled; without one it
 * records the latest entry.
 */
package calmelio;

final class FileLister implements ActionHandler3 {
  private final PathResolver collector;
  private final String pattern;
  private final PiFilter filter;

  public static ActionHandler3 create(String pattern, ChangeNode handler,
      PiFilter selector) {
    return new FileLister(pattern, handler, selector);
  }

  private FileLister(String pattern, ChangeNode handler, PiFilter selector) {
    // Checked before PathResolver wraps it, so a null handler fails at construction.
    Preconditions.checkNotNull(handler);
    this.pattern = pattern;
    this.collector = new PathResolver(handler);
    this.filter = selector;
  }

  @Override
  public void handle(CacheData result, DoubleHandler monitor) {
    monitor.setMessage(MessageText.appendProgressDots(MessageFormatter.format(
        "Listing files from {0}", result.getKey().getPath())));
    final RepositoryPath key = RepositoryPath.of(result.getKey().getPath());
    // A null filter lets every path through.
    if (filter != null && !filter.accept(key)) {
      return;
    }

    final BranchTable tagList = BranchTable.create(result);
    if (pattern != null) {
      final NamedValue2 tag = tagList.find(pattern);
      if (tag != null && !tag.isEnabled()) {
        final ChangeNode folder = collector.lookup(key);
        folder.addChange(key, tag.getName(), false);
      }
    }
    else {
      final NamedValue2 tag = tagList.getLatest();
      // With no latest entry the change is still added, with a null name and a false flag.
      final String tagName = (tag != null ? tag.getName() : null);
      final boolean tagDeleted = (tag != null ? tag.isEnabled() : false);
      final ChangeNode folder = collector.lookup(key);
      folder.addChange(key, tagName, tagDeleted);
    }
  }

  @Override
  public void finish() {

  }
}
