package calmelio;

/**
 * Package-private class with no members, fields or behaviour.
 */
class EmptyHolder3
{
}
