/*
 * Forwards the inverted state to a delegate sink, and enables the selection tracker only when the
 * state is not inverted.
 */
package calmelio;

class InvertingBooleanSink implements BooleanSink {

  private final TableSelectionTracker flagTarget;
  private final BooleanSink delegate;

  public InvertingBooleanSink(TableSelectionTracker flagTarget, BooleanSink delegate) {
    this.flagTarget = flagTarget;
    this.delegate = delegate;
  }

  public void setInverted(boolean inverted) {
    flagTarget.setEnabled(!inverted);
    delegate.setInverted(inverted);
  }
  
}
