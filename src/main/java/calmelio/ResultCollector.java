/*
 * Keeps the item list and property map from the most recent processWithMap call; process ignores
 * its input, and both getters return null until processWithMap has run.
 */
package calmelio;

import java.util.List;
import java.util.Map;

public final class ResultCollector implements ResultSink {
    private List items;
    private Map properties;

    @Override
    public void process(List list, Condition context) {
    }

    @Override
    public void processWithMap(List items, Map properties, Condition context) {
        // Stores the given references as they are, replacing any earlier result.
        this.items = items;
        this.properties = properties;
    }

    public List getItems() {
        return this.items;
    }

    public Map getProperties() {
        return this.properties;
    }
}
