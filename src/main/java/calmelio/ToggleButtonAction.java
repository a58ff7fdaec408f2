package calmelio;

import javax.swing.JButton;

/**
 * A popup asking the user whether to cancel or open a browser with a given URL.
 */
final class ToggleButtonAction extends AlertPanel {

	/**
	 * The action for opening a web page in a browser.
	 */
	private final BrowserLink action;

	/**
	 * A flag indicating whether to show an additional button.
	 */
	private final boolean showExtra;

	/**
	 * Creates a ToggleButtonAction instance.
	 * 
	 * @param title
	 *            The window's title.
	 * @param message
	 *            A brief description of the message to display.
	 * @param url
	 *            The URL to open if the user confirms the action.
	 * @param showFoundation
	 *            Indicates whether to show an additional button.
	 * @param parentWindow
	 *            The window to use as the parent of the popup.
	 */
	public ToggleButtonAction(String title, String message, String url,
			boolean showFoundation, SelectionHandler5 parentWindow) {

		// Builds a warning alert whose message includes the manual request text for the URL.
		super(AlertPanel.warning, title, message,
				LicenseTexts.manualRequestMessage(url));

		this.showExtra = showFoundation;

		// Fails at construction when the parent window is missing, before the browser action is
		// created.
		Preconditions.checkNotNull(parentWindow);

		String text = LicenseTexts.openBrowserLabel();

		this.action = new StatusUpdateTask(this, text, url, title,
				parentWindow);
	}

	@Override
	protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {

		// The browser button comes first and is the one returned.
		JButton button = addButton(action, ConfirmationKind.BUTTON_ROLE_PRIMARY,
				builder, binding);

		if (this.showExtra) {

			String text = LicenseTexts.useFoundationLabel();

			// The extra button uses result code 4; Cancel uses 1 and gets no binding.
			addButton(text, 4,
					ConfirmationKind.BUTTON_ROLE_PRIMARY, builder, binding);
		}

		String text = MessageText.getCancel();

		addButton(text, 1,
				ConfirmationKind.BUTTON_ROLE_SECONDARY, builder, null);

		return button;
	}
}
