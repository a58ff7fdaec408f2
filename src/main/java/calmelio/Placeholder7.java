/*
 * Declares an empty package-private class that declares no members.
 */
package calmelio;

class Placeholder7 {
}
