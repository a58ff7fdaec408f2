package calmelio;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * The default validation handler.
 */
public final class PatchModel implements SelectionHandler3
{
    /**
     * Locates and focuses a panel whose data has been deemed illegal.
     *
     * @param exception The exception to locate visually.
     */
    @Override
    public void onSelect(final ValidationException exception)
    {
        // The component may be an EnableableComponent, a plain JComponent or anything else, and
        // every branch still shows the message, so a validation error is never silently dropped.
        final Object o = exception.getComponent();

        if (o instanceof EnableableComponent) {
            ((EnableableComponent) o).setHighlighted(true);

            showMessage(exception.getMessage(), exception.getDetail());
        }
        else if (o instanceof JComponent) {
            // The panel holding the field is brought forward before the message is shown, and
            // focus is requested only after showMessage returns.
            SwingUtils.bringToFront((Component) o);

            showMessage(exception.getMessage(), exception.getDetail());

            ((JComponent) o).requestFocusInWindow();
        }
        else
            showMessage(exception.getMessage(), exception.getDetail());
    }

    /**
     * Displays an message from a caught {@link ValidationException}.
     *
     * @param message The message to display.
     * @param details Optional detailed information to display.
     */
    public void showMessage(final String message, final String details)
    {
        // A null message suppresses the dialog entirely, even when details are present.
        if (message == null)
            return;

        DialogHelper.showWarningDialog(MessageText.getInputValidation(), message,
                                  details, context);
    }

    /**
     * Creates a handler.
     *
     * @param context The default modal context.
     */
    public PatchModel(final SelectionHandler5 context)
    {
        this.context = Checks.checkNotNull(context);
    }

    private final SelectionHandler5 context;
}
