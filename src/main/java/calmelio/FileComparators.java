package calmelio;

import java.util.Iterator;

/**
 * list of external file comparator settings. The extenal file comparator configured first,
 * which matches the filter, will be used.
 */
public class FileComparators implements Persistable {


  /**
   * Registers this class under "CompareSettings" along with the default types, so stored settings
   * can be recreated.
   */
  public static SettingsProvider createDefaults() {
    final TypeRegistry registry = new TypeRegistry();
    registry.registerClass("CompareSettings", FileComparators.class, new SettingsCreator());
    registerDefaults(registry);
    return registry;
  }


  protected static void registerDefaults(final TypeRegistry registry) {
    registry.registerClass("FileComparator", ExternalCompareSettings.class, new ComparatorCreator());
    registry.registerAll(ServiceRegistryFactory.createRegistry());
    registry.register("FileCompareSettings", new SettingsFileCreator());
  }

  /**
   * Create a new comparator settings list.
   */
  public FileComparators() {
    // add default image viewer
    if (PlatformInfo.isMac()) {
      final ExternalCompareSettings imageViewer = new ExternalCompareSettings();
      imageViewer.setFilePattern("*.gif, *.png, *.jpg");
      imageViewer.useMergeCompare();
      imageViewer.getExternalFileCompare().setCommand("open");
      imageViewer.getExternalFileCompare().setParameters(ExternalCompareSettings.fileKey.getTemplate());
      comparators.add(imageViewer);
    }
    // add empty default comparator
    comparators.add(new ExternalCompareSettings());
  }


  NotifyingList getComparators() {
    return comparators;
  }


  /**
   * Entries are tried in list order and the first match wins; when nothing matches, or the list is
   * empty, a separate default is returned, so the result is never null.
   */
  public ExternalCompareSettings findComparator(String filePath) {
    if (comparators.isEmpty()) {
      return defaultComparator;
    } else {
      // The path is normalized once before matching, so that every pattern is tested against the
      // same form.
      final String relPath = StringUtils.normalize(filePath);
      for (final Iterator i = comparators.iterator(); i.hasNext();) {
        final ExternalCompareSettings comparator = (ExternalCompareSettings)i.next();
        if (comparator.matchesFile(relPath)) {
          return comparator;
        }
      }
      return defaultComparator;
    }
  }

  /**
   * Store these settings to the specified handler.
   * @param handler
   *   handler to store these file comparator settings to.
   * @throws PreferenceException
   *   if storing failed.
   */
  @Override
  public void handleRequest(SettingsWriter handler) throws PreferenceException {
    handler.putOptionalList("fileComparators", comparators);
  }

  /**
   * Load these settings from the specified handler.
   * If no comparators are stored, a single external compare setting is read instead, if present.
   * @param handler
   *   handler to load the comparator from.
   * @throws PreferenceException
   *   if restoring failed.
   */
  @Override
  public void handleResponse(PreferenceAccess handler) throws PreferenceException {
    // Entries that were loaded are added to whatever the constructor already put in the list.
    handler.getCollectionOrNull("fileComparators", comparators);
    // Older settings stored a single tool plus a use flag; these are read only when no list
    // entries are present.
    if (comparators.isEmpty()) {
      final boolean use = handler.getBoolean("useExternalCompare", false);
      final ExternalTool tool = (ExternalTool)handler.getSerializable("externalFileCompare", (Persistable) null);
      if (tool != null) {
        comparators.add(ExternalCompareSettings.create(tool, use));
      }
    }
  }

  private final NotifyingList comparators = new NotifyingList();
  private final ExternalCompareSettings defaultComparator = new ExternalCompareSettings();
}
