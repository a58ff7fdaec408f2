package calmelio;

import javax.swing.JComponent;

/**
 * One authentication page of the external connection method editor (password or public key):
 * it loads the method's authentication settings into its fields and saves them back.
 */
interface AuthSettingsPanel {

    String getTitle();

    /**
     * Valid only after build.
     */
    JComponent getComponent();

    void build(ComponentList settings);

    void setContext(Binding state);

    /**
     * Highlights the field named by the option of a credential error.
     */
    void onChange(Option option);

    /**
     * Fills the fields from the method; save writes them back into it.
     */
    void load(TaskFactory taskFactory, ExternalConnectionMethod method);

    /**
     * Throws when the fields hold values that cannot be saved into the method.
     */
    void save(ExternalConnectionMethod method) throws ValidationException;

    void setEnabled(boolean enabled);
}
