package calmelio;

/**
 * A named sort order of file comparisons, with the key it sorts by.
 */
interface EntrySorter {

  String getName();

  String computeKey(FileComparison comparison);

  /**
   * The name identifies the order; compare defines the order itself.
   */
  int compare(FileComparison first, FileComparison second);
}
