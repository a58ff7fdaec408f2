/*
 * Defines three fixed change states with display labels; the private constructor makes them the
 * only instances, so callers can compare them by identity and show them through toString.
 */
package calmelio;

final class ChangeState {
   public static final ChangeState NO_CHANGES = new ChangeState("no changes");
   public static final ChangeState INHERITED_MODIFIED = new ChangeState("inherited modified");
   public static final ChangeState MODIFIED = new ChangeState("modified");
   private final String label;

   private ChangeState(String label) {
      this.label = label;
   }

   public String toString() {
      return this.label;
   }
}
