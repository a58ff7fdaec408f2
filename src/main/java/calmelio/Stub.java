/*
 * Package-private class declared with no fields, methods or constructors.
 */
package calmelio;

class Stub {
}
