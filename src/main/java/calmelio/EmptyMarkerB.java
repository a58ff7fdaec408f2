/*
 * Declares a second empty package-private class, also without members.
 */
package calmelio;

class EmptyMarkerB {
}
