/*
 * Factory contract that turns a TokenCategory into a LineDecoration node.
 */
package calmelio;

public interface ItemProvider
{
	LineDecoration createNode(TokenCategory category);
}
