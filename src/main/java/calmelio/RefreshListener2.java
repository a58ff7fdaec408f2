package calmelio;

/**
 * Refreshes the owner's transaction table on each visited ViewPanel2.
 */
class RefreshListener2 implements Visitor {
	final LogViewerFrame owner;

	RefreshListener2(LogViewerFrame arg) {
		owner = arg;
	}

	/**
	 * Refreshes the transaction table of the owner.
	 *
	 * @param e a ViewPanel2
	 */
	@Override
	public void visit(ViewPanel2 e) {
		owner.transactionTable.toggleSelection();
	}
}
