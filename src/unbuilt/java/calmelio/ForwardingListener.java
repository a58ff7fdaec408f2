/*
 * Visitor that calls the delegate's update on each visit, ignoring the visited panel.
 */
package calmelio;

class ForwardingListener implements Visitor {

	final ViewUpdater delegate;

	ForwardingListener(ViewUpdater delegate) {
		this.delegate = delegate;
	}

	@Override
	public void visit(ViewPanel2 params) {
		delegate.update();
	}
}
