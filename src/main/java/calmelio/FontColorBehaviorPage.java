/*
 * Combines font, color, view and behavior editors into one named page shown as a tabbed pane.
 * getComponent binds the font and color editors to their own child bindings and the view and
 * behavior editors to a shared one, completes the binding, then places the panels on Font, Colors
 * and Behavior tabs. loadSettings and saveSettings copy the editors' state from and to an
 * EditorSettings object, with the view and behavior editors both using its action settings.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class FontColorBehaviorPage implements NamedComponent {

    private final FontSettingsPanel fontSettings;
    private final OptionsPanel2 colorSettings;
    private final ViewPanelHolder viewSettings;
    private final EditorBehaviorOptions behaviorSettings;
    private final String title;

    public FontColorBehaviorPage(String title) {
        fontSettings = new FontSettingsPanel();
        colorSettings = new OptionsPanel2();
        viewSettings = new ViewPanelHolder();
        behaviorSettings = new EditorBehaviorOptions();
        this.title = title;
    }

    @Override
    public JComponent getComponent() {
        // Each call builds a new binding, new panels and a new tabbed pane.
        Binding commandList = Binding.create();
        fontSettings.addTo(commandList.createChild());
        colorSettings.bind(commandList.createChild());
        final Binding childList = commandList.createChild();
        viewSettings.bindContext(childList);
        behaviorSettings.attachListener(childList);
        // complete runs only after every editor has been bound.
        commandList.complete();

        // build the panel of the behavior tab
        GridPanelBuilder panelBuilder = new GridPanelBuilder();
        panelBuilder.addFillColumn();
        panelBuilder.addRow();
        panelBuilder.addPreferredRow();
        panelBuilder.addRow();
        panelBuilder.addField(behaviorSettings.createPanel(), 0, 0);
        panelBuilder.addField(viewSettings.createPanel(), 2, 0);

        // build the final tabbed pane
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Font", fontSettings.buildPanel());
        tabbedPane.addTab("Colors", colorSettings.buildPanel());
        tabbedPane.addTab("Behavior", panelBuilder.getContainer());
        return tabbedPane;
    }

    @Override
    public String getName() {
        return title;
    }

    public void loadSettings(EditorSettings settings) {
        fontSettings.loadState(settings.getFontSettings());
        colorSettings.loadFrom(settings.getColorSettings());
        viewSettings.setContent(settings.getActionSettings());
        behaviorSettings.loadFrom(settings.getActionSettings());
    }

    /**
     * Editors are saved in the same order they are loaded; if one of these calls throws a
     * ValidationException, the later ones do not run, so the settings can be left partly written.
     */
    public void saveSettings(EditorSettings settings) throws ValidationException {
        fontSettings.saveState(settings.getFontSettings());
        colorSettings.saveTo(settings.getColorSettings());
        viewSettings.readContent(settings.getActionSettings());
        behaviorSettings.saveTo(settings.getActionSettings());
    }

}
