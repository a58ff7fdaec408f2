/*
 * Accepts a list of items under a condition, optionally with a map of values.
 */
package calmelio;

import java.util.List;
import java.util.Map;

public abstract interface ResultSink
{
  public abstract void processWithMap(List items, Map values, Condition condition);
  
  public abstract void process(List items, Condition condition);
}
