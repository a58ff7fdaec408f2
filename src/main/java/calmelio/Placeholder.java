package calmelio;

/**
 * Class with no members. Has no members or behavior and serves only as a type.
 */
class Placeholder {
}
