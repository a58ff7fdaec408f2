package calmelio;

import java.io.IOException;
import java.util.List;

class ListSaveCallback implements Task {
    final List items;
    final FileListController owner;

    ListSaveCallback(FileListController owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * A failed save is logged and shown over the owner's window, not rethrown. The job itself
     * still ends normally.
     */
    @Override
    public void run2(DoubleHandler progress, Job job) {
        try {
            owner.store.save(this.items, progress);
        } catch (IOException ex) {
            FileListController.log.error(ex);
            Errors.showError(ex, owner.view.getWindow());
        }
    }
}
