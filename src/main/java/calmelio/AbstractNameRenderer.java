/*
 * Renders an ItemList as text: getText shows its name, or "." when the name is empty, and
 * appendText hands the builder and item to appendPath, which subclasses may override.
 */
package calmelio;

public abstract class AbstractNameRenderer implements NodeRenderer2 {
    public final String formatPath(ItemList list) {
        String name = list.getName();
        return name.length() == 0 ? "." : name;
    }

    public String appendPath(StringBuilder builder, ItemList list) {
        return null;
    }

    @Override
    public String appendText(StringBuilder builder, Object item) {
        return appendPath(builder, (ItemList) item);
    }

    @Override
    public String getText(Object item) {
        return formatPath((ItemList) item);
    }
}
