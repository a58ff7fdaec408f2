/*
 * Toolbar button for keyword mode whose panel wraps an OptionPanel. Each createPanel call attaches
 * a new top-level Binding, and getSettings returns the panel's current selection.
 */
package calmelio;

import javax.swing.JComponent;

final class OptionsPanel9 extends ToolbarButtonBase {
    private final OptionPanel contentPanel;

    public OptionsPanel9() {
        this.contentPanel = new OptionPanel();
        this.setTitle(KeywordModeText.getName());
        this.initialize();
    }

    @Override
    protected JComponent createPanel() {
        this.contentPanel.setListener(Binding.createTopLevel());
        return this.contentPanel.createPanel();
    }

    public KeywordMode2 getSettings() {
        return this.contentPanel.getSelected();
    }
}
