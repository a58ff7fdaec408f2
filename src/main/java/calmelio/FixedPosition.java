/*
 * A Position whose offset is fixed at construction and never follows later document edits.
 */
package calmelio;

import javax.swing.text.Position;

final class FixedPosition implements Position {
    private final int offset;

    public FixedPosition(final int offset) {
        this.offset = offset;
    }

    @Override
    public int getOffset() {
        return offset;
    }
}
