package calmelio;

/**
 * An action which displays the options dialog.
 */
public final class OpenTargetAction extends TimedAction2 {

	/**
	 * Creates an action which displays the options dialog.
	 * 
	 * @param context
	 *            The application context to change.
	 * @param parentWindow
	 *            The parent window for dialogs that are shown by the action.
	 * 
	 * @return See above.
	 */
	public static TimedAction2 create(ApplicationContext context,
			SelectionHandler5 parentWindow) {

		// Name and description are set only by this factory, so the public constructor produces an
		// action with neither.
		OpenTargetAction action = new OpenTargetAction(context, parentWindow);
		action.setName(PreferencesStrings.getPreferencesTitle());
		action.setDescription(PreferencesStrings.getPreferencesDescription());

		return action;
	}

	private final ApplicationContext target;

	private final SelectionHandler5 parentWindow;

	/**
	 * Creates a OpenTargetAction instance.
	 * 
	 * @param context
	 *            The application context to change.
	 * @param parentWindow
	 *            The parent window for dialogs that are shown by the action.
	 */
	public OpenTargetAction(ApplicationContext context,
			SelectionHandler5 parentWindow) {

		this.target = Preconditions.checkNotNull(context);
		this.parentWindow = Preconditions
				.checkNotNull(parentWindow);
	}

	@Override
	public void run3() {

		ApplicationContext context = this.target;
		SelectionHandler5 parent = this.parentWindow;

		// The stored context and parent window are passed on unchanged.
		MainFrame.show(context, parent);
	}
}
