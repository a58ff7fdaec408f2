package calmelio;

/**
 * Factory that creates a node for a token category.
 */
public interface ItemProvider
{
	ItemNode createNode(TokenCategory category);
}
