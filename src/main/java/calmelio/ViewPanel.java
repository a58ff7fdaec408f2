package calmelio;

import javax.swing.JComponent;

/**
 * Panel that hosts wizard pages: pages are added, loaded (which may fail validation), saved and
 * removed.
 */
public interface ViewPanel {

    String getName();

    JComponent getComponent();

    void addItem(WizardPage newTab);

    JComponent getPanel();

    void load(WizardPage tab) throws ValidationException;

    void save(WizardPage tab);

    void remove(WizardPage tab);
}
