/*
 * Package-private class with no state and only an empty constructor.
 */
package calmelio;

class UnusedHolder {

	UnusedHolder() {
	}
}
