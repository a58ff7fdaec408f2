/*
 * Task that runs the owner's tool on a fixed list of items, handing the progress handler through.
 */
package calmelio;

import java.io.IOException;
import java.util.List;

class ListSaveCallback implements Task {
    final List items;
    final SelectionAction2 owner;

    ListSaveCallback(SelectionAction2 owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run2(DoubleHandler progress, Job job) {
        try {
            owner.tool.execute(this.items, progress);
        } catch (IOException ex) {
            SelectionAction2.logger.error(ex);
            Errors.reportIoError(ex, owner.host.getWindow());
        }
    }
}
