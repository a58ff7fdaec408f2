/*
 * Stores values under keys wrapped in IdentityKey, so matching follows the wrapper's equality
 * rather than the key's own; the backing map can be passed in.
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IdentityMap
{
  private final Map map;
  
  public IdentityMap()
  {
    this(new HashMap());
  }
  
  public IdentityMap(Map map)
  {
    this.map = map;
  }
  
  public Object get(Object key)
  {
    return map.get(new IdentityKey(key));
  }
  
  public void put(Object key, Object value)
  {
    map.put(new IdentityKey(key), value);
  }
  
  public void clear()
  {
    map.clear();
  }
  
  public Set keySet()
  {
    Set result = map.keySet();
    // Unwraps into a new HashSet, so changes to the result don't touch the map; since that set
    // uses the keys' own equals, two distinct but equal keys collapse into one entry.
    Set collector = new HashSet();
    
    for (IdentityKey wrapper : (Set<IdentityKey>)result)
    {
      collector.add(wrapper.getValue());
    }
    return collector;
  }
}
