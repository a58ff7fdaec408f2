package calmelio;

class ResumeTask implements Runnable {
	final ResumeOwner owner;

	ResumeTask(ResumeOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Clears the busy flag before the state is reset.
		owner.state.busy = false;
		owner.state.resetState();
	}
}
