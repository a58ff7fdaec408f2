package calmelio;

import javax.swing.Icon;

/**
 * One possible way to organize the file tree.
 */
final class StatusKey
{
    /**
     * The key, null for the root.
     */
    final StringValue key;

    /**
     * The icon to attach, or null.
     */
    final Icon icon;

    /**
     * The label to attach, or null.
     */
    final String label;


    /**
     * Creates a new key.
     *
     * @param key The key value
     * @param icon The icon to append, or null
     * @param label The label to append, or null
     */
    StatusKey(StringValue key, Icon icon, String label)
    {
        this.key = key;
        this.icon = icon;
        this.label = label;
    }


    /**
     * Returns whether this is the root.
     */
    public boolean isRoot()
    {
        // Only the root has a null key.
        return key == null;
    }


    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        StatusKey other = (StatusKey)o;
        // Keys that are null never compare equal, so two distinct root instances are different;
        // only the same instance equals itself.
        return key != null && other.key != null && key.equals(other.key);
    }


    public int hashCode()
    {
        // The identity hash for a null key matches equals, which treats each root as unique.
        return key != null ? key.hashCode() : System.identityHashCode(this);
    }
}
