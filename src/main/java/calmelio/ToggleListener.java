/*
 * Treats the flag as inverted and enables or disables the owner's author filter, branch filter and
 * transaction table together; setInverted(true) disables all three.
 */
package calmelio;

class ToggleListener implements BooleanSink {
	final LogViewerFrame owner;

	ToggleListener(LogViewerFrame arg) {
		owner = arg;
	}

	@Override
	public void setInverted(boolean on) {
		on = !on;
		owner.authorFilter.setEnabled(on);
		owner.branchFilter.setEnabled(on);
		owner.transactionTable.setEnabled(on);
	}
}
