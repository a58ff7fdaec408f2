package calmelio;

/**
 * Equality checks for object hierarchies.
 */
public final class ObjectEquality
{
    /**
     * Checks if two nodes have an equal key.
     *
     * @return True if the nodes are the same or have an equal key
     */
    public static boolean sameKey(TreeNode2 a, TreeNode2 b)
    {
        // Identical references, including two nulls, are equal; a single null never is.
        if (a == b)
        {
            return true;
        }
        return a != null && b != null && Comparisons.equal(a.getLocationKey(), b.getLocationKey());
    }
}
