package calmelio;

/**
 * Supplies the display title and tooltip text for a named item.
 */
public interface NameProvider {

    String getTitle(NamedItem item);

    String getTooltip(NamedItem item);
}
