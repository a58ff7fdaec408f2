/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package calmelio;

class EmptyMarker8 {
}
