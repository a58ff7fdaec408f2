/*
 * Defines a fixed set of ten file states, each pairing a display label with a FileStatus icon and
 * a managed flag; the private constructor makes these the only instances. Only NORMAL, ROOT and
 * MODULE are managed.
 */
package calmelio;

public final class State {
   public static final State REMOVE_ONLY = new State("remove only", FileStatus.REMOTE_ONLY, false);
   public static final State UNVERSIONED = new State("unversioned", FileStatus.UNVERSIONABLE, false);
   public static final State IGNORED = new State("ignored", FileStatus.IGNORED, false);
   /**
    * NEW and ADDED share the NON_CVS icon, so getIcon cannot tell them apart; compare the
    * constants themselves.
    */
   public static final State NEW = new State("new", FileStatus.NON_CVS, false);
   public static final State ADDED = new State("added", FileStatus.NON_CVS, false);
   public static final State NORMAL = new State("normal", FileStatus.NORMAL, true);
   public static final State ROOT = new State("root", FileStatus.ROOT_NORMAL, true);
   public static final State MODULE = new State("module", FileStatus.MODULE_NORMAL, true);
   public static final State MISSING = new State("missing", FileStatus.MISSING, false);
   public static final State CORRUPTED = new State("corrupted", FileStatus.CORRUPTED, false);
   private final String label;
   private final FileStatus icon;
   private final boolean managed;

   private State(String label, FileStatus icon, boolean managed) {
      this.label = label;
      this.icon = icon;
      this.managed = managed;
   }

   public String toString() {
      return label;
   }

   public FileStatus getIcon() {
      return icon;
   }

   public boolean isManaged() {
      return managed;
   }
}
