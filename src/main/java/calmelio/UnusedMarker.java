/*
 * Empty class with no members.
 */
package calmelio;

class UnusedMarker
{
}
