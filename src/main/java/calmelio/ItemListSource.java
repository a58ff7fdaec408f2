package calmelio;

import java.util.List;

/**
 * A label source that provides a list of items and a list of alternatives.
 */
public interface ItemListSource extends LabelSource {
    
    /**
     * @return The items.
     */
    List getItems();

    /**
     * @return The alternatives.
     */
    List getAlternatives();
}
