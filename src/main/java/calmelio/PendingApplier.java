package calmelio;

import javax.swing.SwingUtilities;

public final class PendingApplier
{
   private final CompareOptions context;
   final RepositoryBrowser target;
   final RefreshListener listener;
   private final DocumentCache flusher;
   ItemList3 pending;
   boolean hasPending;

   public PendingApplier(CompareOptions context, RepositoryBrowser target, RefreshListener listener,
                         DocumentCache flusher)
   {
      this.context = context;
      this.target = target;
      this.listener = listener;
      this.flusher = flusher;
   }

   /**
    * Sets the items to apply on the next call of {@link #apply()}.
    *
    * @param nodes the items to apply
    */
   public void setPending(ItemList3 nodes)
   {
      this.pending = nodes;
      this.hasPending = true;
   }

   /**
    * Applies the pending items, if any.
    */
   public void apply()
   {
      // Only pending being null stops this. Pending is not cleared, so a second call applies the
      // same items again.
      if (pending != null)
      {
         // Clear the cache
         flusher.clear();

         // Update the pending items
         pending.refresh(context);

         // Then refresh the UI on the event thread
         SwingUtilities.invokeLater(new PanelRefreshTask(this));
      }
   }
}
