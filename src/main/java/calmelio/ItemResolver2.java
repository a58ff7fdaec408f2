/*
 * Runs a SafeListenerRegistry built for the given Persistable through the wrapped group's
 * handleRequest, and returns the listeners that the registry reports as failed.
 */
package calmelio;

public class ItemResolver2
{
   private final Persistable delegate;

   public ItemResolver2(Persistable group)
   {
      Preconditions.checkNotNull(group);
      this.delegate = group;
   }

   public Persistable[] resolve(Persistable r) throws PreferenceException
   {
      Preconditions.checkNotNull(r);
      try
      {
         SafeListenerRegistry bm = new SafeListenerRegistry(r);
         delegate.handleRequest(bm);
         return bm.getFailedListeners();
      }
      catch (RetryCounter e)
      {
         // A RetryCounter thrown while handling the request gives an empty result instead of
         // propagating.
         return new Persistable[0];
      }
   }
}
