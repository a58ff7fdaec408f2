package calmelio;

/**
 * Has no members and holds no state.
 */
class ReservedHolder
{
}
