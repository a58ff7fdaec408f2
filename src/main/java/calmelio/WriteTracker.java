/*
 * Guards against writing one Persistable twice in a pass: resetTo starts a pass seeded with the
 * root object, and each later record adds to the set or throws PreferenceException on a repeat.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class WriteTracker {
  /**
   * Membership uses equals and hashCode, so two equal objects count as one write.
   */
  private final Set written = new HashSet();

  public void resetTo(final Persistable object) {
    written.clear();
    written.add(object);
  }

  public void recordAll(
    final Collection collection,
    final ObjectFilter2 filter
  ) throws PreferenceException {
    // A null collection records nothing.
    if (collection == null) {
      return;
    }

    if (
      filter instanceof SyncListener && (filter == JavaTypes.objectType)
    ) {
      for (final Iterator i = collection.iterator(); i.hasNext(); ) {
        final Persistable object = (Persistable) i.next();
        addUnique(object);
      }

      return;
    }
  }

  /**
   * A null object or any listener other than JavaTypes.objectType records nothing.
   */
  public void record(final Persistable object, final SyncListener listener)
    throws PreferenceException {
    if (object == null) {
      return;
    }

    if (listener != JavaTypes.objectType) {
      return;
    }

    addUnique(object);
  }

  private void addUnique(final Persistable object) throws PreferenceException {
    if (written.contains(object)) {
      throw new PreferenceException(
        "Object '" + object + "' has been written twice."
      );
    }

    written.add(object);
  }
}
