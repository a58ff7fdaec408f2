package calmelio;

/**
 * Package-private class with no members and no behavior.
 */
class EmptyHolder4 {
}
