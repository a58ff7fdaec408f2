/*
 * Runnable that clears the owner's pending-item flag, then resets the owner's state.
 */
package calmelio;

class ResumeTask implements Runnable {
	final ComboItemListener owner;

	ResumeTask(ComboItemListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.itemPending = false;
		owner.owner.resetState();
	}
}
