package calmelio;

import java.util.List;

/**
 * Marks every node in the list as no longer dirty. onDone does nothing.
 */
public final class SelectionClearer implements SelectionListener3 {
    @Override
    public void onResults(List list) {
        for (DirtyNode node : (List<DirtyNode>) list) {
            node.setDirty(false);
        }
    }

    @Override
    public void onDone() {
    }
}
