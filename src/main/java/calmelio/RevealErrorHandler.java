/*
 * Reveal-in-Finder handler that reports an IOException as a warning dialog naming the file and the
 * exception message, shown against the stored context.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

class RevealErrorHandler extends RevealInFinder {
    final SelectionHandler5 context;
    final OpenFileAction opener;

    RevealErrorHandler(OpenFileAction opener, Executor executor, SelectionHandler5 context) {
        super(executor);
        this.opener = opener;
        this.context = context;
    }

    @Override
    protected void onError(IOException e, File file) {
        DialogHelper.showWarningDialog(OpenActionTexts.getRevealTitle(),
            "Could not reveal " + file.getName() + " in the Finder.", "Details: " + e.getMessage(), this.context);
    }
}
