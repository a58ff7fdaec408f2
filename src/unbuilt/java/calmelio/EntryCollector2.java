package calmelio;

/**
 * Collects file names on which an operation is applied.
 */
final class EntryCollector2 implements RegistryParticipant, EntryLineListener {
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
    registry.addListener(this);
  }

  /**
   * Remove listener that collects paths.
   */
  @Override
  public void onRemoved(ListenerRegistry3 registry) {
    registry.removeListener(this);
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
    EntryLine entryLine = EntryLine.parse(line);
    // Names are sorted into files or directories by the parsed entry type.
    if (entryLine.isFile())
      target.files.add(entryLine.getName());
    else
      target.directories.add(entryLine.getName());
  }
}
