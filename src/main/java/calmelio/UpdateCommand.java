/*
 * Holds the options for an update over a set of files and runs it. evaluate collects the files,
 * registers progress and event listeners, runs the update through the root filter and then
 * unregisters them; when prune is set, it also registers a RecursiveAddTask and runs its work
 * afterwards. describe renders the options as a command-line style summary. The four
 * SettingsListener setters feed resetSticky, useHead, the date and the revision.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class UpdateCommand extends CommandHandler implements SettingsListener {

	private final Collection files;
	private boolean recursive, buildDirs, discardLocal;
	private boolean prune, resetSticky, useHead;
	private String date, revision;
	private KeywordMode2 keywordMode;

	public static UpdateCommand of(Path file) {
		return new UpdateCommand(Collections.singleton(file));
	}

	public static UpdateCommand of(Collection files) {
		// Null or empty collections are rejected; the collection is stored as given.
		Preconditions.checkTrue(files != null && files.size() > 0);
		return new UpdateCommand(files);
	}

	private UpdateCommand(Collection files) {
		this.files = files;
	}

	@Override
	public boolean evaluate(EntryFilter root, ViewCallbacks callbacks, ListenerRegistry3 registry, ProjectContext3 context, ProgressCallback callback) throws CvsException {
		RequestResponseHandler files;
		try {
			// A failure while collecting files is rethrown wrapped in IoWrapperException.
			files = FileListBuilder.collectFiles(this.files, recursive, context);
		} catch (IOException e) {
			throw new IoWrapperException(e);
		}

		RecursiveAddTask historyRecorder = null;
		if (prune) {
			historyRecorder = new RecursiveAddTask(context);
			historyRecorder.onAdded(registry);
		}

		// File-scan progress is mapped onto the first half of the callback's range and update
		// events onto the second half.
		ProgressTracker2 progress = new ProgressTracker2(new ScaledProgress(callback, 0.0, 0.5), files);
		RegistryListener eventForwarder = EventForwarder2.create(new ScaledProgress(callback, 0.5, 1.0), files);
		RegistryListener listener = CompositeListener.combine(new DefaultCellWrapper(callbacks, context.getStatus()), eventForwarder);
		listener.onAdded(registry);
		try {
			root.matches(new UpdateCommand6(files, this.files, buildDirs, discardLocal,
				resetSticky, useHead, date, revision, keywordMode, getPolicy().isVisible()), progress, context, getPolicy());
		} finally {
			// Listeners are removed in finally, so a failed update does not leave them registered;
			// the prune task is then removed and its runAll still runs.
			listener.onRemoved(registry);

			if (historyRecorder != null) {
				historyRecorder.onRemoved(registry);

				try {
					historyRecorder.runAll();
				} catch (IOException e) {
					throw new IoWrapperException(e);
				}
			}
		}
		return true;
	}

	@Override
	public String describe() {
		// Flags appear in a fixed order, -C -l -d -P -A -f -k -r -D, each followed by a space, and
		// then the file summary. For example, non-recursive with prune and revision 1.2 gives
		// "update -l -P -r 1.2 " followed by the files.
		StringBuilder summary = new StringBuilder("update ");
		if (discardLocal) {
			summary.append("-C ");
		}
		if (!recursive) {
			summary.append("-l ");
		}
		if (buildDirs) {
			summary.append("-d ");
		}
		if (prune) {
			summary.append("-P ");
		}
		if (resetSticky) {
			summary.append("-A ");
		}
		if (useHead) {
			summary.append("-f ");
		}
		if (keywordMode != null) {
			summary.append("-k");
			summary.append(keywordMode.toString());
			summary.append(' ');
		}

		if (revision != null) {
			summary.append("-r ");
			summary.append(revision);
			summary.append(' ');
		}
		if (date != null) {
			summary.append("-D ");
			summary.append(date);
			summary.append(' ');
		}
		TextUtils.appendSummary(files, summary);
		return summary.toString();
	}

	@Override
	public void setEnabled(boolean enabled) {
		resetSticky = enabled;
	}

	@Override
	public void setVisible(boolean visible) {
		useHead = visible;
	}

	@Override
	public void setTitle(String date) {
		// Blank text clears the date through trimToNull.
		this.date = TextUtils.trimToNull(date);
	}

	@Override
	public void setTooltip(String revision) {
		this.revision = TextUtils.trimToNull(revision);
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public void setBuildDirs(boolean buildDirs) {
		this.buildDirs = buildDirs;
	}

	public void setDiscardLocal(boolean discardLocal) {
		this.discardLocal = discardLocal;
	}

	public void setPrune(boolean prune) {
		this.prune = prune;
	}

	public void setKeywordMode(KeywordMode2 keywordMode) {
		this.keywordMode = keywordMode;
	}
}
