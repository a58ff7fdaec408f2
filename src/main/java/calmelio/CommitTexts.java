/*
 * Supplies the fixed labels, tooltips, questions and warnings used around committing, each as a
 * static method that returns a string.
 */
package calmelio;

public final class CommitTexts {
	public static String advancedOptionsTitle() {
		return "Advanced Options";
	}

	public static String standardOptionsTitle() {
		return "Standard Options";
	}

	public static String runModuleOnServerOption() {
		return "Don't run the module program on the CVS-server";
	}

	public static String forceCommitOption() {
		return "Force commit even if there are no changes";
	}

	public static String recurseOption() {
		return "Recurse into subdirectories";
	}

	public static String logMessageLabel() {
		return "Log Message";
	}

	public static String smartCommitLabel() {
		return "Smart Commit";
	}

	public static String commitLocalChangesTooltip() {
		return "Commit local changes to repository.";
	}

	/**
	 * Built from commitActionTitle, which returns commitWord, so changing commitWord changes both
	 * this label and the action title; the text is then passed through MessageText.appendEllipsis.
	 */
	public static String commitButtonLabel() {
		return MessageText.appendEllipsis(commitActionTitle());
	}

	/**
	 * Delegates to commitWord rather than holding its own text.
	 */
	public static String commitActionTitle() {
		return commitWord();
	}

	public static String commitWord() {
		return "Commit";
	}

	/**
	 * Returns the same text as continueButtonLabel, but the two are held separately and change
	 * independently.
	 */
	public static String continueLabel() {
		return "Continue";
	}

	/**
	 * Wraps smartCommitTitle, not smartCommitLabel, although both return the same text.
	 */
	public static String smartCommitButtonLabel() {
		return MessageText.appendEllipsis(smartCommitTitle());
	}

	public static String smartCommitTitle() {
		return "Smart Commit";
	}

	public static String smartCommitTooltip() {
		return "Add, remove and commit selected files at once.";
	}

	/**
	 * The file type fills the {0} placeholder, so "files" gives "Committing files" before
	 * MessageText.appendProgressDots is applied.
	 */
	public static String committingMessage(String fileType) {
		return MessageText.appendProgressDots(MessageFormatter.format(
				"Committing {0}", fileType));
	}

	public static String unresolvedConflictsQuestion() {
		return "Some of the files to commit seem to have unresolved conflicts. Do you want to proceed?";
	}

	public static String resolveConflictsWarning() {
		return "Conflicts should be resolved before commit.";
	}

	public static String changeSetQuestion() {
		return "Some of the files to commit are assigned to a change set. Do you want to proceed?";
	}

	public static String changeSetWarning() {
		return "Usually change sets should be committed themself.";
	}

	public static String logMessageReminderTitle() {
		return "Log Message Reminder";
	}

	public static String noLogMessageQuestion() {
		return "Do you want to proceed without entering a commit message?";
	}

	public static String logMessageRecommendation() {
		return "It is recommended to enter a commit message to easier find out what changed.";
	}

	public static String continueButtonLabel() {
		return "Continue";
	}

	public static String addTagOption() {
		return "Add tag to committed files";
	}

	public static String commitTagTitle() {
		return "Commit Tag";
	}

	public static String commitTagRequired() {
		return "Please enter a commit tag or deselect the corresponding option.";
	}

	public static String tagNotBranchError() {
		return "You must specify a tag, not a branch.";
	}

	public static String remindLogMessageOption() {
		return "Remind me to enter a log message";
	}

	public static String rememberUpToLabel() {
		return "Remember up to";
	}

	public static String enteredLogMessagesLabel() {
		return "entered log messages";
	}

	public static String resetUnchangedTouchedOption() {
		return "Reset unchanged, touched files";
	}

	public static String refreshRemoteStateLabel() {
		return "Refresh Remote State";
	}

	public static String refreshEditorsLabel() {
		return "Refresh Editors";
	}

	public static String resetUnchangedTouchedTitle() {
		return "Reset Unchanged, Touched Files";
	}

	/**
	 * Tooltip that goes with resetUnchangedTouchedTitle and resetUnchangedTouchedOption; those two
	 * texts differ only in capitalisation.
	 */
	public static String resetUnchangedTouchedTooltip() {
		return "Marks files as unchanged which just have a changed time stamp, but no content changes.";
	}

	/**
	 * Returns the same text as commitWord but does not delegate to it, so each must be changed on
	 * its own.
	 */
	public static String commitTitle() {
		return "Commit";
	}
}
