package calmelio;

/**
 * Adds nothing to the base class.
 */
final class ChildAdapter extends AbstractChildAdapter {
  public ChildAdapter(ViewCallbacks callbacks, ChildSpec spec) {
    super(callbacks, spec);
  }
}
