package calmelio;

/**
 * Interface for objects that can be enabled or disabled.
 */
public interface Toggleable
{
    /**
     * Checks if this object is currently enabled.
     *
     * @return  <code>true</code> if this object is enabled, or
     *          <code>false</code> if not.
     */
    public boolean isEnabled();
}
