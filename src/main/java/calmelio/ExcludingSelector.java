/*
 * Handles string events by keeping the latest value that is not in the excluded set.
 */
package calmelio;

import java.util.Set;

final class ExcludingSelector extends AbstractCommandHandler
{
   StringValue selected;
   final Set excluded;
   final MenuDefinition owner;

   ExcludingSelector(MenuDefinition owner, Set excluded)
   {
      this.owner = owner;
      this.excluded = excluded;
   }

   public void onEvent(StringValue value)
   {
      // selected stays null until a non-excluded value arrives, and an excluded value leaves the
      // previous one in place.
      if (!excluded.contains(value))
      {
         selected = value;
      }
   }
}
