/*
 * Empty package-private class with no members or behaviour.
 */
package calmelio;

class EmptyMarker9 {}
