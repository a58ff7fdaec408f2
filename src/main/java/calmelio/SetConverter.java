package calmelio;

import java.util.Set;

/**
 * Turns a set of selected nodes into the view component that edits them.
 */
public interface SetConverter {
    ViewComponent convert(Set set);
}
