/*
 * Runnable that shows a prepared file list: an empty list gives an info dialog with the message,
 * otherwise a LogViewerFrame opens with the files, modules, tags and the request's view options,
 * preferences and context.
 */
package calmelio;

import java.util.List;

class CommitTask2 implements Runnable {
    final List files;
    final String message;
    final List modules;
    final List tags;
    final WindowSettings2 windowSettings;
    final AbstractRevisionFilter request;

    CommitTask2(AbstractRevisionFilter request, List files, String message, List modules, List tags, WindowSettings2 windowSettings) {
        this.request = request;
        this.files = files;
        this.message = message;
        this.modules = modules;
        this.tags = tags;
        this.windowSettings = windowSettings;
    }

    @Override
    public void run() {
        // Checked first so that no log window opens for an empty result.
        if (files.isEmpty()) {
            DialogHelper.showInfoDialogQuiet(message, Strings.getNoTransactionsMessage(), null, request.context.getContext());
            return;
        }
        LogViewerFrame.showWindow(files, modules, tags, message, request.viewOptions, request.prefs, windowSettings, request.context, request.displayOptions);
    }
}
