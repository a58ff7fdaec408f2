package calmelio;

/**
 * Adds no members to StateProvider.
 */
public interface Stateful extends StateProvider
{
}
