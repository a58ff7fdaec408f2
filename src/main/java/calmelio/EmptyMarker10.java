/*
 * Declares an empty package-private class with no fields or methods.
 */
package calmelio;

class EmptyMarker10
{
}
