package calmelio;

/**
 * Class with no members.
 */
class Placeholder {
}
