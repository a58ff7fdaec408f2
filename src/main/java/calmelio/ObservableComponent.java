/*
 * Keeps actions keyed by id in a MenuContext and hands each one to the listener whenever
 * notifyChanged runs. register adds it to the ObserverRegistry, which notifies it at once and
 * again on every notifyObservers; unregister stops that.
 */
package calmelio;

import java.util.Collection;

public class ObservableComponent
{
  private final ObserverRegistry registry;
  private final ActionHandler5 listener;
  private final ItemMapper source;
  private final MenuContext items;
  
  public ObservableComponent(ItemMapper source, ObserverRegistry registry, ActionHandler5 listener)
  {
    this(source, new MenuContext(), registry, listener);
  }
  
  public ObservableComponent(ItemMapper source, MenuContext items, ObserverRegistry registry, ActionHandler5 listener)
  {
    // All four collaborators must be non-null.
    this.source = (Preconditions.checkNotNull(source));
    this.items = (Preconditions.checkNotNull(items));
    this.registry = (Preconditions.checkNotNull(registry));
    this.listener = (Preconditions.checkNotNull(listener));
  }
  
  public final MenuContext getItems()
  {
    return items;
  }
  
  public final void register()
  {
    registry.register(this);
  }
  
  public final void unregister()
  {
    registry.unregister(this);
  }
  
  public TimedAction2 addItem(StringValue id, TimedAction2 action)
  {
    Preconditions.checkNotNull(action);
    Preconditions.checkNotNull(id);
    // The action is stored together with the source mapper and returned, so a caller can create
    // and add it in one expression.
    items.put(id, action, source);
    return action;
  }
  
  void notifyChanged()
  {
    // Called by ObserverRegistry; the listener gets every stored action, not only ones that
    // changed.
    for (TimedAction2 item : (Collection<TimedAction2>)items.values()) {
      listener.handle(item);
    }
  }
}
