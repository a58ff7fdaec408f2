/*
 * Passes view callbacks and a status source unchanged to CellWrapperBase.
 */
package calmelio;

final class ChildAdapter extends CellWrapperBase {
  public ChildAdapter(ViewCallbacks callbacks, StatusSource spec) {
    super(callbacks, spec);
  }
}
