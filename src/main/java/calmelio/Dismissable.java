package calmelio;

/**
 * An object that can be dismissed.
 *
 */
public interface Dismissable
{
    public void dismiss();
}
