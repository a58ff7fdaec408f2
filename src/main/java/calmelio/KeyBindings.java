package calmelio;

/**
 * The key bindings of a {@link BaseRenderer}'s cells.
 */
interface KeyBindings {
}
