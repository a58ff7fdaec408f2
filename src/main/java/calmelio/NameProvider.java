package calmelio;

/**
 * Supplies the display title and tooltip text for an annotation key (the revision of a line).
 */
public interface NameProvider {

    String getTitle(ComparableKey item);

    String getTooltip(ComparableKey item);
}
