package calmelio;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Panel for the automatic version check settings.
 */
public final class RevisionInfoPanel implements NamedComponent {

    /** Turns the automatic check on and off. */
    private final CheckBoxField enabledToggle = new CheckBoxField(FormLabel.withColon(VersionCheckText.getAutoCheckLabel()));

    /** The check interval. */
    private final ComboField textField;

    /** Shows the date of the last check. */
    private final JLabel dateLabel;

    /** Proxy settings delegate panel. */
    private final ConnectionSettingsPanel detailsPanel;

    /**
     * @param text passed to the proxy settings panel. Must not be {@code null}.
     * @param timerEnabled when {@code true}, the toggle and the interval are fixed and
     *                     the interval is set to {@link RefreshPeriod#DAILY}.
     */
    public RevisionInfoPanel(String text, boolean timerEnabled) {
        // With timerEnabled, the check is forced on and daily, and the user can change neither.
        enabledToggle.setInputEnabled(!timerEnabled);
        enabledToggle.setChecked(timerEnabled);

        textField = new ComboField("");
        textField.setValues(RefreshPeriod.values());
        textField.setInputEnabled(!timerEnabled);
        if (timerEnabled) {
            textField.setSelectedValue(RefreshPeriod.DAILY);
        }

        dateLabel = new JLabel();
        dateLabel.setFont(Fonts.getSmallFont());

        detailsPanel = new ConnectionSettingsPanel(text);

        // Ties the enabled state of the interval to the toggle.
        EnableDependencies.link(enabledToggle, new Toggleable2[] { EnableDependencies.wrap(textField)});
    }

    @Override
    public JComponent getComponent() {
        Binding state = Binding.create();
        enabledToggle.addTo(state);
        textField.addTo(state);
        detailsPanel.bindModel(state);
        state.apply();

        GridPanelBuilder b = new GridPanelBuilder();

        b.addPreferredColumn();
        b.addGapColumn();
        b.addGrowColumn();
        b.addRow();
        b.addSmallGapRow();
        b.addRow();
        b.addGapRow();
        b.addRow();

        b.add(enabledToggle.getCheckBox(), 0, 0);
        // Layout: toggle and interval share row 0, the last check date is row 2, the proxy
        // settings are row 4.
        b.add(textField.getMainComponent(), 0, 2, 1, 1, true, true, true, false);
        b.add(dateLabel, 2, 0, 1, 3, true, true, true, false);
        b.add(detailsPanel.createMainPanel(), 4, 0, 1, 3);

        return b.getContainer();
    }

    @Override
    public String getName() {
        return VersionCheckText.getCheckActionLabel();
    }

    /**
     * Populates the panel from the given settings. The toggle and the interval
     * are only set while the toggle is enabled.
     *
     * @param settings Where to initialise the settings of this panel from. Must not be {@code null}.
     */
    public void populate(UpdateCheckSettings settings) {
        // While the toggle is locked, stored values are ignored, so the forced daily check is
        // kept.
        if (enabledToggle.isInputEnabled()) {
            enabledToggle.setChecked(settings.getEnabled());
            textField.setSelectedValue(settings.getCheckInterval());
        }

        Date lastDate = settings.getLastCheckTime();

        // Without a recorded check, the label keeps its previous text, which is empty initially.
        if (lastDate != null) {
            dateLabel.setText(VersionCheckText.getLastCheckMessage(lastDate, DateFormat.getDateInstance(DateFormat.LONG)));
        }

        detailsPanel.populateFrom(settings.getProxySettings());
    }

    /**
     * Writes the panel's values to the given settings.
     * @param settings Where to store the settings. Must not be {@code null}.
     */
    public void applyTo(UpdateCheckSettings settings) throws ValidationException {
        // Written even while the toggle is locked, so the forced values are stored as well.
        settings.setEnabled(enabledToggle.isChecked());
        settings.setCheckInterval((RefreshPeriod)textField.getSelectedValue());

        detailsPanel.applyTo(settings.getProxySettings());
    }
}
