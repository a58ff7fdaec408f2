/*
 * Factory that ignores the registry and returns the MessageSet given at construction on every
 * create call.
 */
package calmelio;

class ConstantProvider implements ActionFactory {
  final MessageSet result;
  final ChangeSetTargetPanel owner;

  ConstantProvider(final ChangeSetTargetPanel owner, final MessageSet result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public MessageSet create(final HandlerRegistry registry) {
    return result;
  }
}
