/*
 * Registers each handled task with an event listener that is obtained anew from the owner frame.
 */
package calmelio;

class ForwardingSink implements ChangeHandler {

	final MainFrame2 owner;

	ForwardingSink(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Task params) {
		owner.createEventListener().addListener(params);
	}

}
