package calmelio;

import java.util.List;

/**
 * Steps through a list of HTML pages in a circle; the index is the page that info() shows next.
 */
final class CyclicHtmlCursor implements InfoSource {
    private final List pages;
    private int index;

    CyclicHtmlCursor(List pages) {
        // At least one page is needed, or the modulo in setIndex would divide by zero.
        Preconditions.checkTrue(pages.size() > 0);
        this.pages = pages;
    }

    public int getIndex() {
        return index;
    }

    /** Any index is taken modulo the number of pages, so a stored index stays valid. */
    public void setIndex(int index) {
        // Adding the size after % maps negatives into range: with 3 pages, -1 becomes 2.
        this.index = ((index % pages.size()) + pages.size()) % pages.size();
    }

    @Override
    public String info() {
        String page = (String) pages.get(index);
        setIndex(index + 1);
        return page;
    }

    @Override
    public String notes() {
        // Steps back two because info() already moved one past the page shown last. After page 2
        // it shows page 1.
        setIndex(index - 2);
        return info();
    }
}
