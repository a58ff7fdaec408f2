/*
 * Empty package-private class with no fields, methods or declared constructor.
 */
package calmelio;

class Marker3 {
}
