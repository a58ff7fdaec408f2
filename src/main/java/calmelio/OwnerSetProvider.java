package calmelio;

import java.util.Set;

/**
 * Supplies the owner dialog's live selectedItems set (the patched paths) as the completion candidates.
 */
class OwnerSetProvider extends CompletionProvider
{
   final ApplyPatchDialog owner;

   OwnerSetProvider(ApplyPatchDialog owner)
   {
      this.owner = owner;
   }

   @Override
   protected Set getCandidates()
   {
      return owner.selectedItems;
   }
}
