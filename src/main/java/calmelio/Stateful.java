package calmelio;

/**
 * A drop target marker: adds no members to FocusShape.
 */
public interface Stateful extends FocusShape
{
}
