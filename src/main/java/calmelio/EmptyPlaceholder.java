/*
 * Empty class that declares no fields, methods or constructors.
 */
package calmelio;

class EmptyPlaceholder {
}
