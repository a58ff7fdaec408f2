package calmelio;

/**
 * Marker interface that declares no methods for implementers.
 */
public interface EmptyMarker2 {
}
