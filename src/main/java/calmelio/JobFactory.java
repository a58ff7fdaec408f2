package calmelio;

import java.util.List;

/**
 * Creates {@link AddFilesTask} objects.
 *
 * @see AddFilesTask
 */
public final class JobFactory {
    private final KeywordMode2 readOnly;
    private final KeywordMode2 writable;

	public JobFactory(GlobalSettings settings) {
        this.writable = settings.getActionSettings().getAddSettings().getSubstitution();
		// With global settings, writable uses the configured default keyword mode and readOnly is
		// always BINARY.
		this.readOnly = KeywordMode2.BINARY;
	}

	public JobFactory(TransferMode mode, KeywordMode2 keywordMode) {
        // BINARY gives BINARY for both, TEXT gives keywordMode for both; any other mode gives
        // keywordMode for writable and BINARY for readOnly.
        this.writable = (mode == TransferMode.BINARY ? KeywordMode2.BINARY : keywordMode);
		this.readOnly = (mode == TransferMode.TEXT ? keywordMode : KeywordMode2.BINARY);
	}

    /**
     * Returns a new job.
     *
     * @param files the files to add
     * @param detector the binary file detector
     * @param op the command
     * @param context the command options
     * @return a new job
     */
    public AddFilesTask createJob(List files, BinaryFileDetector detector, CvsCommand op, SelectionHandler5 context) {
        return new AddFilesTask(files, detector, writable, readOnly, op, context);
    }
}
