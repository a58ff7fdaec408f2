/*
 * Adds a compare-with-base checkbox to the OptionsPanel8 settings. restore and store move it to
 * and from CompareEditorSettings after the superclass handles its own fields, and bind registers
 * it.
 */
package calmelio;

import javax.swing.JComponent;

public final class CompareViewPanel extends OptionsPanel8
{
    private final CheckBoxField panel =
          new CheckBoxField(MenuLabels.labelCompare());

    /**
     * Creates the matching preferences action: a ComparePreferencesPanel over the model, wrapped
     * in RefreshAction4 together with a PatchModel over status.
     */
    public static TimedAction2 create
          (Resettable persist, RevisionTreeHolder model, SelectionHandler5 status)
    {
        ComparePreferencesPanel comp = new ComparePreferencesPanel(model);
        return (new RefreshAction4(comp, persist, new PatchModel(status), status));
    }

    public CompareViewPanel(boolean clipboard) {
        super(clipboard);
    }

    public void restore(CompareEditorSettings pn) {
        super.load(pn);
        panel.setChecked(pn.isCompareWithBase());
    }

    public void store(CompareEditorSettings options) throws ValidationException {
        super.save(options);
        options.setCompareWithBase(panel.isChecked());
    }

    public JComponent getComponent() {
        return panel.getComponent();
    }

    public void bind(Binding fo) {
        panel.addTo(fo);
    }
}
