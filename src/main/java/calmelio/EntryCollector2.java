package calmelio;

/**
 * Collects file names on which an operation is applied.
 */
final class EntryCollector2 implements RegistryListener, LineListener {
  /**
   * Stores file names on which an operation is applied.
   */
  final OutputSets target;

  /**
   * Create collector.
   */
  EntryCollector2(OutputSets outputSets) {
    target = outputSets;
  }

  /**
   * Add listener that collects paths.
   */
  @Override
  public void onAdded(ListenerRegistry3 registry) {
    registry.addListener((LineListener) this);
  }

  /**
   * Remove listener that collects paths.
   */
  @Override
  public void onRemoved(ListenerRegistry3 registry) {
    registry.removeListener((LineListener) this);
  }

  /**
   * Listener method that stores path in recipient structs.
   */
  @Override
  public void setOptions(String line, boolean skip, boolean flag) {
    // Skipped lines and lines that are not file ("/") or directory ("D/") entries are ignored.
    if (skip)
      return;
    if (!line.startsWith("/") && !line.startsWith("D/"))
      return;
    CvsEntry entryLine = CvsEntry.parse(line);
    // Names are sorted into files or directories by the parsed entry type.
    if (!entryLine.isDirectory())
      target.matchedNodes.add(entryLine.getName());
    else
      target.visitedNodes.add(entryLine.getName());
  }
}
