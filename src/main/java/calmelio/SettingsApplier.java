/*
 * Declares one operation that takes a settings map to apply.
 */
package calmelio;

import java.util.Map;

public interface SettingsApplier
{
   void apply(final Map settings);


}
