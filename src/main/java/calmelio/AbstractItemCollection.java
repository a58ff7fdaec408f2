package calmelio;

import java.util.AbstractSet;

/**
 * Base of the project's small sets; subclasses keep the elements and give iterator and size.
 */
public abstract class AbstractItemCollection extends AbstractSet {
}
