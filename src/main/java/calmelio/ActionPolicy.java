/*
 * Holds an optional target, a read-only flag and a temporary flag that each policy carries into
 * apply, and offers static factories that each pick a concrete subclass and a flag combination;
 * subclasses supply apply itself.
 */
package calmelio;

public abstract class ActionPolicy {

  private final LicenseInfo target;
  private final boolean temporary;
  private final boolean readOnly;

  public static ActionPolicy empty() {
    return new ApplyChangeCommand(null, false, false);
  }

  public static ActionPolicy ephemeral() {
    return new EphemeralActionPolicy(null, false, false);
  }

  public static ActionPolicy forTarget(LicenseInfo target) {
    return new ExpandVisitor(target, false, false);
  }

  public static ActionPolicy cached() {
    return new CachedActionPolicy(null, false, false);
  }

  public static ActionPolicy transientPolicy() {
    return new CollapseVisitor(null, false, true);
  }

  public static ActionPolicy ephemeralFor(LicenseInfo target) {
    return new ForceApplyCommand(target, true, false);
  }

  /**
   * Arguments come as target, readOnly, temporary; among the factories, transientPolicy is the
   * only one that sets temporary and ephemeralFor the only one that sets readOnly.
   */
  ActionPolicy(LicenseInfo target, boolean readOnly, boolean temporary) {
    this.target = target;
    this.readOnly = readOnly;
    this.temporary = temporary;
  }

  public final LicenseInfo getTarget() {
    return this.target;
  }

  public boolean isTemporary() {
    return this.temporary;
  }

  public boolean isReadOnly() {
    return this.readOnly;
  }

  public abstract void apply(LicenseEvents events);
}
