/*
 * Indexed action that, when run, first shows a proxy configuration dialog built once in the
 * constructor, then runs the inherited action.
 */
package calmelio;

class LockedSession extends IndexedAction {

  LockedSession(SessionHost host, String id, int num) {
    super(host, id, num);
    owner = host;
    lock = new ProxyConfigDialog(owner.settings, owner.registry);
  }

  public void run3() {
    owner.registry.showDialog(lock);
    super.run3();
  }

  private final ProxyConfigDialog lock;
  final SessionHost owner;
}
