/*
 * Background task that downloads a license file and installs it, retrying on failure when the user
 * chooses. run2 fetches the URL into a memory buffer; an error response goes to handleResult, a
 * clean response is written to the license file by writeLicense, and an I/O error or timeout opens
 * a retry prompt. Dialogs are built on the Swing thread and shown through errorSink, and after a
 * file is written or recreated the license store reapplies its current state.
 */
package calmelio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

public final class LicenseDownloader implements Task {

    private final File licenseFile;
    final SelectionHandler5 errorSink;
    private final FileEditorPanel licenseStore;
    final LicenseRequest request;

    // -------------------------------------------------------------------------

    public LicenseDownloader(File licenseFile, SelectionHandler5 owner,
            FileEditorPanel store, LicenseRequest request) {
        // check arguments
        this.licenseFile = (File)Checks.checkNotNull(licenseFile);
        this.errorSink = (SelectionHandler5)Checks.checkNotNull(owner);
        this.licenseStore = (FileEditorPanel)Checks.checkNotNull(store);
        this.request = (LicenseRequest)Checks.checkNotNull(request);
    }

    // -------------------------------------------------------------------------

    @Override
    public void run2(DoubleHandler handler, Job parent) {
        handler.setMessage(LicenseTexts.requestingKeyMessage(this.request.getName()));

        // Counts failed attempts and is passed to each retry prompt.
        int retry = 0;
        while (true) {
            // A fresh holder per attempt keeps the message of an earlier failure out of the next
            // prompt.
            ValueHolder errorMsg = new ValueHolder();
            handler.accept(Double.NaN); // advance activity indicator

            try {
                ThreadUtil.sleepSeconds(1);

                ByteArrayOutputStream buf = new ByteArrayOutputStream();

                // fetch license file
                ValueHolder urlCell = new ValueHolder();
                ValueHolder flagsCell = new ValueHolder();

                // After the fetch, a value in urlCell marks an error response from the server;
                // flagsCell may carry a status byte and buf holds the downloaded body.
                UrlFetcher.openUrl(new URL(this.request.getUrl()), new DownloadCallback(this, urlCell, flagsCell, buf),
                        20000, this.request.getOptions());

                // now check if we received an error response from the server
                if (urlCell.getValue() != null) {
                    // got an error message
                    handler.accept(0.0);

                    // Without a flags value the byte is 0, which differs from 7 and so takes the
                    // manual-request path in handleResult.
                    handleResult((String)urlCell.getValue(),
                            flagsCell.getValue() != null ? ((Byte)flagsCell.getValue()).byteValue() : 0);
                }
                else {
                    writeLicense(handler, buf);
                }
                // Both outcomes of a completed fetch end the loop; only the two caught exceptions
                // continue past this point.
                break;
            }

            catch (IOException exc) {
                this.request.getLog().warn(exc.getMessage());
                errorMsg.setValue(LicenseTexts.requestFailedMessage(this.request.getName()));
            }
            catch (TimeoutException exc) {
                this.request.getLog().warn(exc.getMessage());
                errorMsg.setValue(LicenseTexts.timeoutMessage(this.request.getName()));
            }

            // code only reached on exception
            handler.accept(0.0);

            DialogPage dialog = (DialogPage)EdtUtils.callOnEdt(new RetryPrompt(this, errorMsg, retry));

            // show retry dialog
            int result = this.errorSink.showDialog(dialog);
            // A result of 4 recreates the empty license file and then still ends the loop, because
            // only 8 leads to another attempt.
            if (result == 4) {
                recreateFile();
            }
            if (result != 8)
                break;

            retry++;
        }
    }

    // -------------------------------------------------------------------------

    private void reportCreateFailure(IOException exc, File file) {
        this.request.getLog().error(exc.getMessage(), exc);

        DialogHelper.showWarningDialog(LicenseTexts.licenseTitle(),
                "Creating the license file has failed.",
                "Maybe you don't have permission to create the file " +
                file.getAbsolutePath() + ".", this.errorSink);
    }

    private void recreateFile() {
        try {
            // The result of delete is ignored; createNewFile then makes an empty file, and if that
            // fails the store is not reapplied.
            this.licenseFile.delete();
            this.licenseFile.createNewFile();
        }
        catch (IOException exc) {
            reportCreateFailure(exc, this.licenseFile);
            return;
        }
        this.licenseStore.applyCurrent();
    }

    /**
     * Only a flags value of 7 leads to the create-file prompt; any other value hands the received
     * text, the manual request message and the request page to ButtonAction.createButton.
     */
    private void handleResult(String url, byte flags) {
        // check result
        if (flags != 7) {
            // got error or failed
            ButtonAction.createButton(LicenseTexts.licenseTitle(), url,
                    LicenseTexts.manualRequestMessage(this.request.getPageUrl()),
                    LicenseTexts.openBrowserLabel(), this.request.getPageUrl(), this.errorSink);
            return;
        }

        // create license file dialog
        DialogPage dialog = (DialogPage)EdtUtils.callOnEdt(new ErrorPrompt(this, url));

        // show dialog
        if (this.errorSink.showDialog(dialog) == 4) {
            recreateFile();
        }
    }

    private void writeLicense(DoubleHandler handler, ByteArrayOutputStream buf) {
        // write license
        try {
            FileOutputStream fileOut = new FileOutputStream(this.licenseFile);
            try {
                fileOut.write(buf.toByteArray());
            }
            finally {
                // The stream is closed in finally so the file handle is released even when write
                // fails.
                fileOut.close();
            }
        }
        catch (IOException exc) {
            reportCreateFailure(exc, this.licenseFile);
            return;
        }
        // Progress is reported as complete only after the file is written and closed; a failure
        // reports the problem and skips applyCurrent.
        handler.accept(1.0);

        // short pause before applying the new license
        ThreadUtil.sleepSeconds(0.5);
        this.licenseStore.applyCurrent();
    }
}
