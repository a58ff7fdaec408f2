package calmelio;

/**
 * The style a {@link BaseRenderer} draws its cells in.
 */
interface CellStyle {
}
