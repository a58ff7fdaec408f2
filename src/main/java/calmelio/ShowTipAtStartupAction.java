package calmelio;

/**
 * Checkable action that starts from the stored show-at-startup flag and writes its checked state
 * back to it when run.
 */
final class ShowTipAtStartupAction extends TimedAction2 {

	private final StartupTipState view;

	ShowTipAtStartupAction(StartupTipState tipState) {
		this.view = Preconditions.checkNotNull(tipState);
		this.setName(TipOfTheDayStrings.getShowTipAtStartupText());
		this.setSelectable(true);
		this.setChecked(this.view.isShowAtStartup());
	}

	@Override
	public void run3() {
		this.view.setShowAtStartup(this.isChecked());
	}
}
