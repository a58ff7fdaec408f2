/*
 * Declares no fields or methods, so it holds no state and adds no behaviour.
 */
package calmelio;

class MarkerHolder {
}
