package calmelio;

/**
 * Shows the popup of the owner when the action is performed.
 */
class ActionMenuItem extends TimedAction2 {
    final MenuButton owner;


	/**
	 * @param owner The component that displays the popup.
	 */
	ActionMenuItem(MenuButton owner) {
		this.owner = owner;
	}

	@Override
	public void run3() {
		// The event that triggered the action is passed on so the popup can be placed relative to
		// it.
		owner.showPopup(getCurrentEvent());
	}
}
