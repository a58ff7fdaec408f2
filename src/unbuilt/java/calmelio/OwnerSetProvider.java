package calmelio;

import java.util.Set;

/**
 * Supplies the owner dialog's live selectedItems set as the exclusion set.
 */
class OwnerSetProvider extends OwnerSetBase
{
   final ApplyPatchDialog owner;

   OwnerSetProvider(ApplyPatchDialog owner)
   {
      this.owner = owner;
   }

   protected Set getExcluded()
   {
      return owner.selectedItems;
   }
}
