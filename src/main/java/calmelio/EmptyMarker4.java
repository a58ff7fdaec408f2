/*
 * Declares an empty package-private class with no members.
 */
package calmelio;

class EmptyMarker4 {
}
