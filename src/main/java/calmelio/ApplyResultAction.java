/*
 * Opens a repository selection panel and, once the user confirms it, loads the chosen result into
 * the owning options panel as a profile.
 */
package calmelio;

class ApplyResultAction extends TimedAction2 {

	final OptionsPanel6 owner;

	ApplyResultAction(final OptionsPanel6 owner) {
		this.owner = owner;
	}

	@Override
	public void run3() {
		// A new panel is built on every run, so no choice carries over from an earlier dialog.
		final RepositoryPanel panel = new RepositoryPanel(this.owner.parent, this.owner.navigator);
		// If the user cancels or declines, the owner's profile stays as it was.
		if (!DialogHelper.isDialogConfirmed(panel, this.owner.navigator))
			return;
		this.owner.loadProfile(panel.getResult4());
	}
}
