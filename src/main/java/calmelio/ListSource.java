package calmelio;

import java.util.List;

/**
 * Returns a list for a given argument.
 */
public interface ListSource {
    /**
     * Return some List
     *
     * @param argument the argument of whatever this method should return...
     * @return a List of... whatever this method returns
     */
    List listFor(Object argument);
}
