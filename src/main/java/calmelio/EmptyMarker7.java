package calmelio;

/**
 * An empty class.
 */
class EmptyMarker7 {
}
