/*
 * Empty package-private class with no members or behavior.
 */
package calmelio;

class PlaceholderMarker {
}
