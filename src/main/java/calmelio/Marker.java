/*
 * Declares an empty class with no fields or methods.
 */
package calmelio;

class Marker {
}
