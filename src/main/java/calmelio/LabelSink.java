package calmelio;

import javax.swing.Icon;

/**
 * A status bar label: its text, its tooltip message and its icon.
 */
public interface LabelSink extends ComponentProvider {

    /**
     * May be called from any thread; the label is updated later on the event thread.
     */
    void setTitle(String text);

    /**
     * Sets the text at once; call on the event thread.
     */
    void setSubtitle(String text);

    /**
     * No threading rule is given here, unlike the setters around it.
     */
    void setMessage(String text);

    /**
     * May be called from any thread; the label is updated later on the event thread.
     */
    void setIcon(Icon icon);

    /**
     * Sets the icon at once; call on the event thread.
     */
    void setDisabledIcon(Icon icon);
}
