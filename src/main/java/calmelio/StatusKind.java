package calmelio;

/**
 * The command ids of {@link CommandIds} under the name ActionRegistry2 binds its actions by.
 */
final class StatusKind extends CommandIds {

  /**
   * Private so that no instance is made; the class only carries the inherited ids.
   */
  private StatusKind() {
  }
}
