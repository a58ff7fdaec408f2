package calmelio;

/**
 * A list item with the share, from 0 to 1, that its usage bar shows.
 */
interface UsageItem {

  /**
   * Expected to lie between 0 and 1, the filled share of the bar.
   */
  double getRatio();
}
