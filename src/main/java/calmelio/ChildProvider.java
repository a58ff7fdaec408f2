/*
 * Supplies child items for a LineRange3; callers check accepts before asking for children.
 */
package calmelio;

import java.util.List;

interface ChildProvider {
    public abstract boolean accepts(LineRange3 dh);

    public abstract List getChildren(LineRange3 dh)
            throws ProcessingException;
}
