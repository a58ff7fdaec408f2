/*
 * Visits the items of a menu definition and collects separators that separate nothing, then
 * removes them from the owner in finish, so no item is removed during the visit. A separator
 * before any item, or after a pending separator with no item between, is redundant; one still
 * pending at finish is trailing.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes the separators of a menu definition that separate nothing: leading, trailing and
 * repeated ones. Removal waits for finish(), after the visit.
 */
final class Normalizer extends AbstractCommandHandler {

  private final MenuDefinition owner;
  private final List redundant = new ArrayList();
  private ItemFormatter pendingSeparator;
  private boolean itemSeen;

  Normalizer(MenuDefinition owner) {
    this.owner = owner;
  }

  @Override
  protected void onFinish() {
    // E.g. for A, sep, sep, B, the first separator becomes pending, the second is redundant and B
    // clears the pending one.
    if (!itemSeen || pendingSeparator != null) {
      redundant.add(getHandle());
    } else {
      pendingSeparator = getHandle();
    }
  }

  @Override
  protected void onEvent(StringValue value) {
    itemSeen();
  }

  @Override
  protected void onUpdate(MenuDefinition menu) {
    itemSeen();
  }

  @Override
  protected void onMessage(String message) {
    itemSeen();
  }

  /**
   * Any non-separator item ends a run of separators.
   */
  private void itemSeen() {
    itemSeen = true;
    pendingSeparator = null;
  }

  void finish() {
    // A separator still pending here has no item after it.
    if (pendingSeparator != null) {
      redundant.add(pendingSeparator);
    }
    for (Iterator i = redundant.iterator(); i.hasNext();) {
      owner.removeItem((ItemFormatter) i.next());
    }
  }
}
