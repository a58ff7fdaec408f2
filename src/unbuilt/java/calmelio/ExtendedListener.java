package calmelio;

/**
 * Marker interface that adds nothing to ListenerBase.
 */
public interface ExtendedListener extends ListenerBase {}
