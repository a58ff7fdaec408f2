/*
 * Binds a file-name pattern to one of two ways of opening a file: the desktop's open or edit, or
 * an external tool. matches accepts a name only if the pattern fits and the chosen way is
 * available. createFileSource then builds the matching action. Settings are written by
 * handleRequest and read by handleResponse, and reading also rebuilds the transient matcher.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;

/**
 * Represents an external tool binding for a file type.
 */
public final class FileAssociation implements Persistable {

	private String filePattern;

	private boolean systemOpenOrEdit;
	boolean systemEdit;
	private ExternalTool fileStarter;
	private boolean runInFileDirectory;

	/**
	 * Not persisted. It is rebuilt by setFilePattern, which handleResponse calls, and it stays
	 * null until a pattern is set.
	 */
	private transient PatternMatcher2 patternMatcher;

	public static final OptionDescriptor FILE_PATH = new OptionDescriptor("filePath", "File Path");
	public static final OptionDescriptor ENCODING = new OptionDescriptor("encoding", "Encoding");

	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String filePattern) {
		// A null pattern is stored as "*".
		if (filePattern == null) {
			filePattern = "*";
		}
		this.filePattern = filePattern;
		// The normalized pattern goes to TokenMatcher with ',' as separator, so one setting can
		// hold several patterns.
		patternMatcher = new TokenMatcher(StringUtils.normalize(filePattern), ',');
	}

	public boolean isSystemOpenOrEdit() {
		return systemOpenOrEdit;
	}

	public void setSystemOpenOrEdit(boolean systemOpenOrEdit) {
		this.systemOpenOrEdit = systemOpenOrEdit;
	}

	public boolean isSystemEdit() {
		return systemEdit;
	}

	public void setSystemEdit(boolean systemEdit) {
		this.systemEdit = systemEdit;
	}

	public ExternalTool getFileStarter() {
		// Created lazily, with the file-path placeholder as its only parameters, so a new binding
		// passes the file path to the tool.
		if (fileStarter == null) {
			fileStarter = new ExternalTool();
			fileStarter.setParameters(FILE_PATH.getPlaceholder());
		}
		return fileStarter;
	}

	public boolean isRunInFileDirectory() {
		return runInFileDirectory;
	}

	public void setRunInFileDirectory(boolean b) {
		runInFileDirectory = b;
	}

	/**
	 * In system mode this gives "edit" or "open"; otherwise it gives the tool's command.
	 */
	public String getActionName() {
		if (systemOpenOrEdit) {
			return systemEdit ? "edit" : "open";
		}
		return getFileStarter().getCommand();
	}

	public String getStarterOption() {
		if (systemOpenOrEdit) {
			return null;
		}
		return getFileStarter().getParameters();
	}

	public Action4 createFileSource(File file, String encoding, Executor parallelRunner, SelectionHandler5 parentContext) {
		if (systemOpenOrEdit) {
			return new SystemOpenSource(this, file, parentContext);
		}
		// Without an explicit encoding, the JVM's "file.encoding" property fills the ENCODING
		// option.
		if (encoding == null) {
			encoding = System.getProperty("file.encoding");
		}
		// A null working directory is passed when the tool should not run in the file's folder.
		File cwd = runInFileDirectory ? file.getParentFile() : null;
		HashMap options = new HashMap();
		FILE_PATH.putValue(file.getAbsolutePath(), options);
		ENCODING.putValue(encoding, options);
		return new DeferredCheckout(fileStarter, options, "File Type", cwd, parallelRunner, parentContext);
	}

	public boolean matches(String fileName) {
		// Before any pattern is set, nothing matches.
		if (patternMatcher == null) {
			return false;
		}
		if (!patternMatcher.matches(fileName)) {
			return false;
		}
		// System mode matches only when a DesktopBridge exists and supports the chosen operation,
		// edit or open.
		if (systemOpenOrEdit) {
			DesktopBridge desktop = DesktopBridge.getInstance();
			if (desktop == null) {
				return false;
			}
			return systemEdit ? desktop.canEdit() : desktop.canOpen();
		}
		else {
			// Tool mode matches only after a tool was created by getFileStarter or loaded from
			// settings.
			return fileStarter != null;
		}
	}

	/**
	 * @param defaultDirectory ignored if {@link #isRunInFileDirectory()} returns true.
	 */
	public String getStartDirectory(String defaultDirectory) {
		// Returns display text for the directory, not a path, and nothing in system mode.
		if (systemOpenOrEdit) {
			return null;
		}
		return runInFileDirectory
				? ExternalToolsText.getFileDirectoryLabel()
				: ExternalToolsText.getWorkingDirectoryLabel(defaultDirectory)
		;
	}

	@Override
	public void handleRequest(SettingsWriter access) throws PreferenceException {
		access.putString("filePattern", filePattern);
		access.putBoolean("systemOpenOrEdit", systemOpenOrEdit);
		access.putBoolean("systemEdit", systemEdit);
		// Tool settings are written only in tool mode, so a reader must tolerate their absence.
		if (!systemOpenOrEdit) {
			access.putObject("fileStarter", fileStarter);
			access.putBoolean("runInFileDirectory", runInFileDirectory);
		}
	}

	@Override
	public void handleResponse(PreferenceAccess access) throws PreferenceException {
		// A missing pattern becomes "*" via setFilePattern, and a missing run-in-directory flag
		// keeps the current value.
		setFilePattern(access.getString("filePattern", (String) null));
		systemOpenOrEdit = access.getBoolean("systemOpenOrEdit", false);
		systemEdit = access.getBoolean("systemEdit", false);
		fileStarter = (ExternalTool) access.getSerializable("fileStarter", (Persistable) null);
		runInFileDirectory = access.getBoolean("runInFileDirectory", runInFileDirectory);
	}
}
