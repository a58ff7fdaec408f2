/*
 * Item for a repository path that carries a name, which must be non-null, and a boolean flag; both
 * are fixed at construction.
 */
package calmelio;

final class LabeledFlagNode extends DescribedItem {
   private final String name;
   private final boolean flagged;

   public LabeledFlagNode(RepositoryPath path, String name, boolean flagged) {
      super(path);
      Preconditions.checkNotNull(name);
      this.name = name;
      this.flagged = flagged;
   }

   public String getName() {
      return this.name;
   }

   public boolean isFlagged() {
      return this.flagged;
   }
}
