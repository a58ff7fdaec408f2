/*
 * An empty class with no fields, constructors or methods.
 */
package calmelio;

class Marker7
{
}
