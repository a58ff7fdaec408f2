package calmelio;

import javax.swing.JComponent;

/**
 * One access method's section of the profile wizard's method page: the method's editor, built
 * once into the page's shared binding.
 */
final class ConfigSection {

    private final Panel2 editor;
    private final JComponent panel;

    ConfigSection(Panel2 editor, Binding binding) {
        this.editor = editor;
        // Built once; getPanel always returns this component.
        this.panel = editor.buildPanel(new ComponentList(), binding);
    }

    JComponent getPanel() {
        return panel;
    }

    /** Writes the section's values into the profile. */
    static void apply(ConfigSection section, TreeNode2 profile) throws ValidationException {
        // The editor's load writes its values into the profile; a ValidationException propagates
        // to the caller.
        section.editor.load(profile);
    }

    static void setEnabled(ConfigSection section, boolean enabled) {
        section.editor.setEnabled(enabled);
    }
}
