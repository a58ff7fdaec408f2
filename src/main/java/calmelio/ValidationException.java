/*
 * Checked exception for a failed validation. It can carry the component the failure refers to,
 * either a ViewPanel2 or a JComponent, and an optional detail text besides the message. The
 * no-argument forms leave the component, message and detail null.
 */
package calmelio;

import javax.swing.JComponent;

public final class ValidationException extends Exception {
    public static ValidationException create() {
        // The cast picks the JComponent constructor; a bare null would be ambiguous between the
        // two overloads.
        return new ValidationException((JComponent) null, null, null);
    }

    /**
     * Typed as Object because it holds either kind of component, so callers must check its type.
     */
    private final Object component;
    private final String detail;

    public ValidationException() {
        this((JComponent) null, null, null);
    }

    public ValidationException(final ViewPanel2 component,
            final String message) {
        this(component, message, null);
    }

    public ValidationException(final ViewPanel2 component,
            final String message, final String detail) {
        super(message);
        this.component = component;
        this.detail = detail;
    }

    public ValidationException(final JComponent component, final String message) {
        this(component, message, null);
    }

    public ValidationException(final JComponent component,
            final String message, final String detail) {
        super(message);
        this.component = component;
        this.detail = detail;
    }

    public Object getComponent() {
        return component;
    }

    public String getDetail() {
        return detail;
    }

}
