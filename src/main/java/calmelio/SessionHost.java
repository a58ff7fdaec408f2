package calmelio;

import javax.swing.JButton;

/**
 * The question after a failed licence key request: retry (result 8), configure the proxy of the
 * request and retry through it (LockedSession, result 8), use the Foundation edition (result 4) or
 * cancel (result 1).
 */
final class SessionHost extends AlertPanel {

    /** The proxy settings of the request. */
    final HttpProxySettings settings;
    /** Shows the proxy dialog over the prompt. */
    final SelectionHandler5 registry;

    SessionHost(String title, String message, String details, HttpProxySettings settings, SelectionHandler5 registry) {
        super(question, title, message, details);
        this.settings = Preconditions.checkNotNull(settings);
        this.registry = Preconditions.checkNotNull(registry);
    }

    @Override
    protected JButton createButtons(ToolbarBuilder2 builder, Binding binding) {
        // Only the retry button is returned to the caller.
        JButton retry = createButton(LicenseTexts.retryLabel(), 8, ConfirmationKind.DEFAULT, builder, binding);
        // The proxy button shares result 8 with retry, but is added through addButton with a
        // LockedSession.
        addButton(new LockedSession(this, "Configure Proxy", 8), ConfirmationKind.DEFAULT, builder, binding);
        createButton(LicenseTexts.useFoundationLabel(), 4, ConfirmationKind.DEFAULT, builder, binding);
        // Cancel gets no binding, unlike the other buttons.
        createButton(MessageText.getCancel(), 1, ConfirmationKind.CANCEL, builder, null);
        return retry;
    }
}
