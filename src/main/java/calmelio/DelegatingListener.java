/*
 * Feeds a ToolBarHelper from menu events. Each item is resolved to an action through the
 * MenuContext and added, items with no action are skipped, and finishing requests a separator.
 */
package calmelio;

class DelegatingListener extends AbstractCommandHandler {
	final ToolBarHelper listener;
	final MenuContext resolver;
	final MenuDefinition owner;

	DelegatingListener(MenuDefinition owner, ToolBarHelper listener, MenuContext resolver) {
		super();
		this.owner = owner;
		this.listener = listener;
		this.resolver = resolver;
	}

	@Override
    public void onFinish() {
		listener.requestSeparator();
	}

	@Override
    public void onEvent(StringValue item) {
		final TimedAction2 action = resolver.find(item);
		if (action == null) return;

		listener.addAction(action);
	}
}
