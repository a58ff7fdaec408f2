/*
 * Add and remove pairs for six listener types: StringConsumer, ValueConsumer, RevisionHandler,
 * LineListener, EntryListener and UpdateListener. The overloads are chosen by static type, so an
 * object implementing two of these types needs a cast to pick the method.
 */
package calmelio;

public abstract interface ListenerRegistry3
{
  public abstract void removeListener(StringConsumer listener);
  
  public abstract void removeListener(ValueConsumer listener);
  
  public abstract void addListener(RevisionHandler listener);
  
  public abstract void addListener(LineListener listener);
  
  public abstract void addListener(StringConsumer listener);
  
  public abstract void removeListener(RevisionHandler listener);
  
  public abstract void addListener(EntryListener listener);
  
  public abstract void removeListener(LineListener listener);
  
  public abstract void removeListener(EntryListener listener);
  
  public abstract void addListener(UpdateListener listener);
  
  public abstract void addListener(ValueConsumer listener);
  
  public abstract void removeListener(UpdateListener listener);
}
