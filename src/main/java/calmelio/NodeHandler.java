/*
 * Callback that receives one named set pair to handle.
 */
package calmelio;

public interface NodeHandler
{

  void handle( NamedSetPair tree );

}
