/*
 * Builds a new question page on each get asking whether to overwrite the file, passing this
 * provider and its file in.
 */
package calmelio;

import java.io.File;

class FileSourceProvider implements ValueSupplier2 {

	final File file;
	final ExtractFilesTask owner;
	
	FileSourceProvider(ExtractFilesTask owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public DialogPage get() {
		return new ToolbarPanel2(
				this,
				AlertPanel.question,
				ExportText.exportTitleText(),
				ExportText.overwriteConfirmMessage(file),
				ExportText.fileExistsMessage(file));
	}

}
