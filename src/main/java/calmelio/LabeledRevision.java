/*
 * Pairs a Tag2 revision with its number, a selection flag and added and removed counts that start
 * at zero until the setters change them. toString gives the revision text followed by the number
 * in parentheses, such as " (3)" for number 3.
 */
package calmelio;

/**
 * Adds extra annotations to a revision.
 */
final class LabeledRevision {
    private final int number;
    private final Tag2 revision;
    private int removed;
    private int added;
    private boolean selected;

    public LabeledRevision(int number, Tag2 revision) {
        this.number = number;
        this.revision = revision;
    }

    @Override
    public String toString() {
        return revision + " (" + number + ")";
    }

    public int getNumber() {
        return number;
    }

    public Tag2 getRevision() {
        return revision;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public int getRemoved() {
        return removed;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }
}
