/*
 * Tree node for a tagged revision; its children are kept in an ItemGroups and read back either as
 * revision nodes or as bound nodes. createHeadRevision builds a parentless node for HEAD at index
 * 0. create requires a non-null tag and parent, and a positive tag.
 */
package calmelio;

import java.util.List;

public final class RevisionNode2 extends SelectableNode {
   public static RevisionNode2 createHeadRevision() {
      Tag2 tag = new Tag2("HEAD", true);
      return new RevisionNode2(tag, null, 0);
   }

   public static RevisionNode2 create(Tag2 tag, RevisionNode2 parent, int index) {
      Preconditions.checkNotNull(tag);
      Preconditions.checkNotNull(parent);
      Preconditions.checkTrue(tag.isPositive());
      return new RevisionNode2(tag, parent, index);
   }

   private final ItemGroups childList = new ItemGroups();

   /**
    * Set when a tag that is already on the path to this branch was left out below it.
    */
   private boolean flag;

   private RevisionNode2(Tag2 tag, RevisionNode2 parent, int index) {
      super(tag, parent, index);
   }

   public void setChildren(List entries) {
      this.childList.setGroups(entries);
   }

   public List getChildren() {
      return this.childList.getRevisionNodes();
   }

   public List getEntries() {
      return this.childList.getBoundNodes();
   }

   void setFlag(boolean flag) {
      this.flag = flag;
   }

   /**
    * Returns the flag last passed to setFlag, or false if it was never set.
    */
   public boolean getValue() {
      return flag;
   }
}
