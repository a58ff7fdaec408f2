package calmelio;

import java.util.List;

/**
 * Marks every node in the list as no longer dirty. A reset does nothing.
 */
public final class SelectionClearer implements SelectionListener3 {
    @Override
    public void clearSelection(List list) {
        for (DirtyNode node : (List<DirtyNode>) list) {
            node.setDirty(false);
        }
    }

    @Override
    public void onReset() {
    }
}
