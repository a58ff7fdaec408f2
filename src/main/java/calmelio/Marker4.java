/*
 * Declares a package-private class with no fields, methods or declared supertype.
 */
package calmelio;

class Marker4 {

}
