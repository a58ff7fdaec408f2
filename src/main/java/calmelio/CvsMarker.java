/*
 * Empty package-private class that declares no members.
 */
package calmelio;

class CvsMarker {}
