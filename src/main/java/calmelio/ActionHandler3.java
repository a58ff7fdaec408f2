package calmelio;

/**
 * Callbacks receiving cache data.
 */
public interface ActionHandler3 {

  /**
   * Handle the specified data.
   * @param header
   *   header of the cache.
   * @param file
   *   event for the cache.
   */
  void handle(CacheData header, DoubleHandler file);

  /**
   * Clean up this consumer.
   */
  void finish();
}
