/*
 * Holds a tab size and whether tabs should be expanded; both values are fixed at construction.
 */
package calmelio;

public class TabSetting
{
    private final int size;
    private final boolean expand;

    public TabSetting(final int size, final boolean expand) {
        this.size = size;
        this.expand = expand;
    }

    public int getSize() {
        return this.size;
    }

    public boolean isExpand() {
        return this.expand;
    }
}
