/*
 * Tracks registered ObservableComponents and tells them all to push their actions again when
 * notifyObservers runs. A component is synced immediately on registering. Membership uses
 * ObservableComponent's inherited identity equality.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

public final class ObserverRegistry
{
  private final Set observers = new HashSet();
  
  public void register(ObservableComponent component)
  {
    Preconditions.checkNotNull(component);
    // Registering the same component twice fails the check.
    Preconditions.checkTrue(!observers.contains(component));
    observers.add(component);
    component.notifyChanged();
  }
  
  public void unregister(ObservableComponent component)
  {
    Preconditions.checkNotNull(component);
    // Unregistering a component that isn't registered fails the check.
    Preconditions.checkTrue(observers.contains(component));
    observers.remove(component);
  }
  
  public void notifyObservers()
  {
    for (ObservableComponent observer : (Set<ObservableComponent>)observers) {
      observer.notifyChanged();
    }
  }
}
