/*
 * Adapts a Job to the Condition interface: test reports whether that job is cancelled at the
 * moment of the call.
 */
package calmelio;

final class CancelledCheck implements Condition {

  final Job operation;


  CancelledCheck(final Job operation) {
    this.operation = operation;
  }

  @Override
  public boolean test() {
    return this.operation.isCancelled();
  }
}
