/*
 * Column renderer that takes the handler registry from its source at each call and shows the
 * summary of the handler found for the value.
 */
package calmelio;

/**
 * Renders the summary of the handler registered for a value.
 */
public final class StatusTextRenderer extends ComparatorAdapter
{
   private final HandlerSource source;

   public StatusTextRenderer(String title, HandlerSource source)
   {
      super(title);
      this.source = Checks.checkNotNull(source);
   }

   protected String formatValue(Object value)
   {
      HandlerRegistry syncState = source.getRegistry();
      // The registry is fetched again on every call. Null is returned both when there is no
      // registry and when it finds no handler for the value.
      if (syncState == null)
      {
         return null;
      }
      else
      {
         MessageSet handler = syncState.findHandler(value);
         return handler != null ? handler.getSummary() : null;
      }
   }
}
