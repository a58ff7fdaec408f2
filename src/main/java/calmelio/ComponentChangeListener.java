package calmelio;

/**
 * Checks the input of a command dialog again whenever one of its components changes.
 */
final class ComponentChangeListener implements Visitor {
  final CommandDialog owner;

  ComponentChangeListener(CommandDialog owner) {
    this.owner = owner;
  }

  @Override
  public void visit(ViewPanel2 component) {
    // The changed component is passed on so the owner re-checks it.
    owner.runAndRefresh(component);
  }
}
