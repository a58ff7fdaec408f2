/*
 * Preferences page with two controls: a BooleanOption built from three refresh labels with false
 * as its last argument, and a check box for refresh on frame activation. restoreState copies the
 * keep-same-files-visible and refresh-on-activation preferences into the two controls, and
 * saveState writes them back. getComponent builds a new binding and form each time it is called.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Preferences page with the refresh settings.
 */
public final class ToolbarPanelProvider implements NamedComponent {

    public ToolbarPanelProvider() {
        option = BooleanOption.createWithDefaults(
            RefreshStrings2.getOnManualRefreshLabel(),
            RefreshStrings2.getScrollToTopLabel(),
            RefreshStrings2.getKeepVisibleLabel(),
            false);

        checkBox = new CheckBoxField(RefreshStrings2.getRefreshOnActivationLabel());
    }

    @Override
    public JComponent getComponent() {
        // A fresh top-level binding is created for each call, and both controls are added to it
        // before the form is laid out.
        Binding binding = Binding.createTopLevel();
        option.addTo(binding);
        checkBox.addTo(binding);

        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumn();
        formBuilder.fixedColumnAtLabelGap();
        formBuilder.addFillColumn();
        formBuilder.addComponent(0, option.getComponent());
        formBuilder.addRow();
        formBuilder.fillRow();
        formBuilder.addRow();

        formBuilder.addField(option, 0, 0, 2, 1);


        formBuilder.addField(checkBox.getComponent(), 3, 0, 1, 3);


        return formBuilder.build();
    }

    @Override
    public String getName() {
        return PreferencesStrings.getRefreshLabel();
    }

    /**
     * The option maps to isKeepSameFilesVisible and the check box to isRefreshOnFrameActivation.
     * saveState uses the same pairing in reverse.
     */
    public void restoreState(ViewPreferences preferences) {
        option.setValue(preferences.isKeepSameFilesVisible());
        checkBox.setChecked(preferences.isRefreshOnFrameActivation());
    }

    public void saveState(ViewPreferences preferences) {
        preferences.setKeepSameFilesVisible(option.getBooleanValue());
        preferences.setRefreshOnFrameActivation(checkBox.isChecked());
    }

    private final BooleanOption option;
    private final CheckBoxField checkBox;

}
