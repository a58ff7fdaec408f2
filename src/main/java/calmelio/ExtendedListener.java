package calmelio;

/**
 * Marker interface that adds nothing to EventListener.
 */
public interface ExtendedListener extends java.util.EventListener {}
