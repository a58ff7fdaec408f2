package calmelio;

/**
 * Receives integer progress updates.
 */
public interface IntCallback extends DoubleHandler {

  /**
   * Updates the progress state.
   * @param progress The progress.
   */
  void onProgress(final int progress);
}
