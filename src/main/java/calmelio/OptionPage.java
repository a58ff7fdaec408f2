/*
 * Settings page contract: binding, component, validity check, apply, a save that can fail
 * validation, and an editable toggle.
 */
package calmelio;

import javax.swing.JComponent;

public interface OptionPage {
    void bind(Binding binding);

    JComponent getComponent();

    boolean isValid();

    void apply();

    void save() throws ValidationException;

    void setEditable(boolean editable);
}
