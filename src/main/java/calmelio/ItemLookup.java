package calmelio;

/**
 * Looks up external comparators by name.
 */
public final class ItemLookup {
  /**
   * Return external comparator with the given name, or null after showing a message.
   */
  public static ExternalCompareSettings find(String name, SelectionHandler5 context,
                                             GlobalSettings settings) {
    // All arguments must be non-null even though only name is used for the lookup.
    Preconditions.checkNotNull((Object) name);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(settings);
    ExternalCompareSettings compareSettings = settings.getActionSettings().getCompareSettings().findComparator(name);
    // The info dialog is shown before null is returned, so callers need not report the missing
    // comparator again.
    if (compareSettings == null) {
      DialogHelper.showInfoDialogQuiet(CompareStrings2.getCompareLabel(),
          CompareStrings2.getNoComparatorMessage(name),
          CompareStrings2.getConfigureHint(),
          context);
      return null;
    }
    return compareSettings;
  }
}
