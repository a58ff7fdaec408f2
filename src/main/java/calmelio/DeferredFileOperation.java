/*
 * Runnable that, when run, builds a log panel from the stored settings and handler, fills it with
 * lines for the given file and file list, and shows it through DialogHelper with the stored
 * callback.
 */
package calmelio;

import java.io.File;
import java.util.List;

final class DeferredFileOperation implements Runnable {
    final EditorSettings outer;
    final TextComponentViewSettings handler;
    final File file;
    final List files;
    final SelectionHandler5 callback;

    DeferredFileOperation(EditorSettings outer, TextComponentViewSettings handler,
                          File file, List files, SelectionHandler5 callback) {
        this.outer = outer;
        this.handler = handler;
        this.file = file;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogPanel logPanel = new LogPanel(this.outer, this.handler);

        logPanel.appendLines(this.file, this.files);
        DialogHelper.isDialogConfirmed(logPanel, this.callback);
    }
}
