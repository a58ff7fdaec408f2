package calmelio;

/**
 * A cell wrapper based on {@link CellWrapperBase}.
 */
final class DefaultCellWrapper extends CellWrapperBase {

  /**
   * Creates a new wrapper.
   * 
   * @param callbacks the view callbacks
   * @param frame the wrapper options
   */
  public DefaultCellWrapper(ViewCallbacks callbacks, StatusSource frame) {
    // Adds no behaviour of its own; everything comes from CellWrapperBase.
    super(callbacks, frame);
  }

}
