/*
 * Maps an arbitrary user object to a GraphNode2 through adapt.
 */
package calmelio;

public interface ObjectAdapter {
  
  public GraphNode2 adapt(Object userObject);

}
