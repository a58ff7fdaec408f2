/*
 * Action that writes the selected table rows as XML to a file the user picks, and is enabled only
 * while the selection tracker has a selection. performExport asks for an output file and an
 * optional stylesheet. Without a stylesheet the XML goes straight to the output file; with one, it
 * is written to a temporary file, transformed into the output file, and the temporary file is
 * deleted. IO and transform errors are logged and shown in a warning dialog instead of being
 * thrown.
 */
package calmelio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Exports the selected entries to an XML file and optionally transforms
 * the XML with an XSLT stylesheet.
 */
final class XmlExportAction extends ActionBase {

	//
	// Members
	//

	private static final Logger2 log= ServiceRegistry.getLogger("sm.action.exportAsXml");

	private final SelectionHandler5 owner;
	private final ProjectSettings exportSettings;

	/**
	 * Created on the first export and reused by every later export.
	 */
	private ExportFileChooserPage fileChooser;

	//
	// Construction
	//

	public XmlExportAction(final TableSelectionTracker selectionTracker,
			final ProjectSettings exportSettings, final SelectionHandler5 owner) {
		super(selectionTracker);
		this.exportSettings= Preconditions.checkNotNull(exportSettings);
		this.owner= Preconditions.checkNotNull(owner);

		selectionTracker.addListener(this);
	}

	protected boolean isEnabledFor(final TableSelectionTracker selectionTracker) {
		return selectionTracker.hasSelection();
	}

	protected void performExport(final TableSelectionTracker selectionTracker) {
		if (fileChooser == null) {
			fileChooser= new ExportFileChooserPage(Strings.getExportXmlLabel(), owner);
		}

		if (!DialogHelper.isDialogConfirmed(fileChooser, owner)) {
			return;
		}

		final File outfile= fileChooser.getOutputFile();
		final File styleFile= fileChooser.getXsltFile();

		final List files= TableSelections.selectedObjects(selectionTracker.getTable());

		try {
			if (styleFile == null) {
				writeXml(outfile, files);
			} else {
				// The temporary file is created in the application temp directory and is deleted
				// in the finally block, even when the transform fails.
				final File srcFile= File.createTempFile("export", ".xml", AppDirectories
						.getTempDirectory());
				try {
					writeXml(srcFile, files);

					final TransformerFactory tf= TransformerFactory.newInstance();
					// A new factory and transformer are created for each export, so the stylesheet
					// is read again every time.
					tf.newTransformer(new StreamSource(styleFile)).transform(
							new StreamSource(srcFile), new StreamResult(outfile));
				} catch (final TransformerException te) {
					log.error(te);
					showError(outfile, te);
				} finally {
					srcFile.delete();
				}
			}
		} catch (final IOException ioe) {
			log.error(ioe);
			showError(outfile, ioe);
		}
	}

	private void showError(final File outfile, final Exception e) {
		DialogHelper.showWarningDialog(Strings.getExportXmlLabel(),
				"An error occurred writing file \"" + outfile.getName() + "\".",
				"Details: " + e.getMessage(), owner);
	}

	private void writeXml(final File outfile, final List files) throws IOException {
		// The stream is closed in finally, so a failing write still releases the file before the
		// IOException reaches performExport.
		final OutputStream out= new BufferedOutputStream(new FileOutputStream(outfile));
		try {
			// Dates are written in the date format of the file table layout.
			new TransactionXmlWriter(exportSettings.getFileTableLayout()
					.getDateFormat()).write(files, out);
		} finally {
			out.close();
		}
	}

	@Override
	protected void doExecute(final Validatable2 validatable) {
		// The cast expects the validatable to be a TableSelectionTracker; any other type throws
		// ClassCastException.
		performExport((TableSelectionTracker) validatable);
	}

	@Override
	protected boolean isExecutable(final Validatable2 validatable) {
		return isEnabledFor((TableSelectionTracker) validatable);
	}

}
