package calmelio;

import java.awt.Component;

/**
 * Told which component a card panel shows now.
 */
public interface ComponentConsumer {
    /**
     * Called each time the shown card changes, with the new card.
     */
    void selectComponent(Component component);
}
