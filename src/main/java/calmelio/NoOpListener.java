package calmelio;

/**
 * This is a listener that will give <code>false</code> on
 * <code>accepts()</code>.
 */
final class NoOpListener implements NodeVisitor {

  NoOpListener() {
    /* default */
  }

  @Override
  public void visit(CvsDirectory node) {
    /* default */
  }

  @Override
  public boolean accepts(CvsDirectory node) {
    // Always rejects, so visit is never meant to do work.
    return false;
  }
}
