package calmelio;

class ApplyResultAction extends TimedAction2 {

	final ResultOwner owner;

	ApplyResultAction(final ResultOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run3() {
		final RepositoryPanel panel = new RepositoryPanel(this.owner.input, this.owner.context);
		if (!DialogHelper.isDialogConfirmed(panel, this.owner.context))
			return;
		this.owner.applyResult(panel.getResult4());
	}
}
