/*
 * An empty package-private class with no fields or methods.
 */
package calmelio;

class EmptyHolder2 {
}
