/*
 * Reacts to a file callback by looking up the CVS info of the file's parent directory in the file
 * tree's selection model. When the info is found, it queues a step action for that one directory
 * on the controller's listener registry.
 */
package calmelio;

import java.io.File;
import java.util.Collections;

public final class ParentDirectoryListener implements FileCallback
{
    private final ListenerRegistry sink;

    private final FileInfoCache folderIndex;

    private final ResultCallback context;

    public static FileCallback create(Controller controller)
    {
        return new ParentDirectoryListener(controller.getListenerRegistry(),
            controller.getSelectionHandler().getFileTree().getSelectionModel(),
            controller.getResultCallback());
    }

    private ParentDirectoryListener(ListenerRegistry sink,
        FileInfoCache folderIndex, ResultCallback context)
    {
        this.sink = sink;
        this.folderIndex = folderIndex;
        this.context = context;
    }

    @Override
    public void accept(File file)
    {
        CvsDirectory info = folderIndex.getInfo(file.getParentFile());
        // No action is queued when the parent directory has no info in the model.
        if (null == info) return;

        // The directory is wrapped in a one-element set, so the queued action covers just that
        // directory.
        EntrySource source = ItemSet.fromItemsFlat(Collections.singleton(info));
        sink.addListener(
            DelegatingStepAction.create(source, context, true));
    }
}
