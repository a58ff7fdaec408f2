package calmelio;

import java.util.Iterator;

/**
 * An editable copy of a settings tree. Dialogs change the copy; {@link #applyChanges} writes it
 * back into the original objects, so a cancelled edit leaves the original untouched.
 */
public class StateHolder {

  private final SettingsProvider registry;
  private final Persistable copy;
  /** Original object to its copy. */
  private final IdentityMap copies;

  public StateHolder(Persistable original, SettingsProvider registry) {
    Checks.checkNotNull(original);
    this.registry = Checks.checkNotNull(registry);
    try {
      // The cache starts empty and ends up mapping each original to its copy; it is kept as
      // copies.
      final RevisionLoader loader = new RevisionLoader(original, registry, registry, new IdentityMap());
      this.copy = loader.cloneGraph();
      this.copies = loader.getCache();
    } catch (PreferenceException ex) {
      // A failed clone is rethrown as an unchecked FatalError.
      throw new FatalError(ex);
    }
  }

  /**
   * @return the copy of the original tree
   */
  public Persistable getTree() {
    return copy;
  }

  /**
   * @return the original of the given copy, null if it is not a copy made here
   */
  public Object findNode(Object node) {
    // A linear scan over all copies, matched by identity rather than equals.
    for (Iterator it = copies.keySet().iterator(); it.hasNext();) {
      final Object original = it.next();
      if (copies.get(original) == node) {
        return original;
      }
    }
    return null;
  }

  /**
   * @return the copy of the given original object, null if it is not part of the tree
   */
  public Object findKey(Object original) {
    return original != null ? copies.get(original) : null;
  }

  /**
   * Fills the original objects with the state of their copies; objects added to the copy are
   * taken over as new objects.
   */
  public void applyChanges() {
    // Inverts copies to map each copy to its original, so cloning the copy writes into the
    // existing originals; a copy without an original becomes a new object.
    final IdentityMap originals = new IdentityMap();
    for (Iterator it = copies.keySet().iterator(); it.hasNext();) {
      final Object original = it.next();
      originals.put(copies.get(original), original);
    }
    try {
      new RevisionLoader(copy, registry, registry, originals).cloneGraph();
    } catch (PreferenceException ex) {
      throw new FatalError(ex);
    }
  }
}
