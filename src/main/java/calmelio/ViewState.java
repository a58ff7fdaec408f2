package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Summary of the states of the selected rows (the entries of a {@link FileEntry}), as
 * {@link ConditionFilter#accepts(EntryState)} checks it: each property is true when at least one
 * selected entry has the matching {@link ChangeType4}. The marks are set by
 * {@link FlagSettingListener}, one a state in declaration order from CONFLICT to UNVERSIONABLE.
 * The properties read them as the actions' flags ask: mostly as
 * {@link ConditionFilter#accepts(ChangeType4)} maps its flags to the states, but added entries
 * have no property and remote-only ones count as added.
 */
public final class ViewState implements EntryState {

	/**
	 * All marks start false, so an empty selection has no property.
	 */
	boolean firstMarked;
	boolean secondMarked;
	boolean thirdMarked;
	boolean fourthMarked;
	boolean fifthMarked;
	boolean sixthMarked;
	boolean seventhMarked;
	boolean eighthMarked;
	boolean ninthMarked;
	boolean tenthMarked;
	boolean eleventhMarked;
	boolean twelfthMarked;

	/**
	 * @param entries the selected entries ({@link Entry}); empty for a directory selection, which
	 *   then has no property.
	 */
	ViewState(Collection entries) {
		// One listener serves all entries, so marks add up across the selection: a state is marked
		// if any entry has it.
		final FlagSettingListener marker = new FlagSettingListener(this);
		for (final Iterator it = entries.iterator(); it.hasNext();) {
			((Entry) it.next()).getState().accept(marker);
		}
	}

	/**
	 * True when a selected entry has no local file (missing added, missing, removed or remote
	 * only); a strict filter (delete local files, compare two local files) accepts only selections
	 * without one.
	 */
	@Override
	public boolean isExactMatch() {
		// Marks two, three, seven and ten are the states without a local file, as listed above.
		return secondMarked || thirdMarked || seventhMarked || tenthMarked;
	}

	/**
	 * True when a selected entry is unversionable, which no action takes. Modified entries have no
	 * property: Compare and Commit (whose flags share none) both take them.
	 */
	@Override
	public boolean isUpToDate() {
		return twelfthMarked;
	}

	@Override
	public boolean isModified() {
		return false;
	}

	/**
	 * True when a selected entry is remote only: the actions that work from the repository
	 * (Update, Log, Annotate, List Repository Files, Status, Transactions) take it. An added entry
	 * has no property, as a modified one: Commit, Create Patch, Revert and Remove all take it.
	 */
	@Override
	public boolean isAdded() {
		return tenthMarked;
	}

	/**
	 * A removed entry has no property besides {@link #isExactMatch()}: Commit (which sets deleted),
	 * Revert and Update (which set removed) all take it.
	 */
	@Override
	public boolean isDeleted() {
		return false;
	}

	@Override
	public boolean isRenamed() {
		// Mark five answers both isRenamed and isMerged.
		return fifthMarked;
	}

	@Override
	public boolean isConflicted() {
		return firstMarked;
	}

	@Override
	public boolean isUnknown() {
		return fourthMarked;
	}

	@Override
	public boolean isMissing() {
		return thirdMarked;
	}

	@Override
	public boolean isMerged() {
		return fifthMarked;
	}

	@Override
	public boolean isRemoved() {
		// Always false; removed entries count only through isExactMatch.
		return false;
	}

	@Override
	public boolean isMoved() {
		// Mark two answers both isMoved and isCopied.
		return secondMarked;
	}

	@Override
	public boolean isCopied() {
		return secondMarked;
	}

	/**
	 * True for an ignored or an unchanged entry: the actions that read or mark files (Compare, Log,
	 * Annotate, Update, Tag, Merge, keyword mode) take them, those that send or undo changes (Commit,
	 * Revert, Create Patch) do not.
	 */
	@Override
	public boolean isIgnored() {
		// Two states, marks nine and eleven, share this property.
		return ninthMarked || eleventhMarked;
	}
}
