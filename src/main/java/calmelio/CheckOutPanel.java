/*
 * Connection preference page with a logging checkbox and a 1 to 60 minute timeout, an SSH
 * connection cache checkbox with a 1 to 15 minute idle-disconnect delay, and a proxy settings
 * section. load and store copy these values between the widgets and ConnectionSettings. The panel
 * listens to the cache checkbox so the idle delay editor is enabled only while caching is on.
 */
package calmelio;

import javax.swing.JComponent;

final class CheckOutPanel implements NamedComponent, Visitor {

    private final CheckBoxField cvsRootField = new CheckBoxField(
	    PreferencesStrings.getLogClientServerLabel());

    private final IntegerOption cvsRootRow = NumberedEditorFactory
	    .createNamedNumberedEditor(PreferencesStrings.getTimeoutLabel(),
		    PreferencesStrings.getMinutesUnit(), 1, 60);

    private final CheckBoxField branchField = new CheckBoxField(
	    PreferencesStrings.getCacheSsh2Label());

    private final IntegerOption branchRow = NumberedEditorFactory
	    .createNamedNumberedEditor(PreferencesStrings.getDisconnectIdleLabel(),
		    PreferencesStrings.getMinutesUnit(), 1, 15);

    private final ProxySettingsPanel checkoutOptions;

    /**
     * refreshEnabled runs here so the idle editor starts in a state that matches the checkbox
     * before any toggle event arrives.
     */
    public CheckOutPanel() {
	this.checkoutOptions = new ProxySettingsPanel();
	this.branchField.addListener(this);
	this.refreshEnabled();
    }

    @Override
    public JComponent getComponent() {
	Binding binding = Binding.defaultBinding();
	this.cvsRootField.addTo(binding);
	this.cvsRootRow.getField().addTo(binding);
	this.branchField.addTo(binding);
	this.branchRow.getField().addTo(binding);
	this.checkoutOptions.addListener(binding);

	FormBuilder f = new FormBuilder();
	f.addIndentColumn();
	f.addFillColumn();
	f.newRow();
	f.smallGap();
	f.newRow();
	f.largeGap();
	f.newRow();
	f.largeGap();
	f.newRow();
	f.smallGap();
	f.newRow();
	f.largeGap();
	f.newRow();

	// Rows 0 to 10 alternate between content and gaps. The wrapped description, 400 wide, at row 2
	// and the idle editor at row 8 sit in column 1, past the indent column, below the checkbox
	// each belongs to.
	f.addField(WrappedTextArea.createWrappedLabel(
		PreferencesStrings.getLogClientServerTooltip(),
		Fonts.defaultFont(), 400), 2, 1);
	f.addField(this.cvsRootField.getComponent(), 0, 0, 1, 2);
	f.addField(FormBuilder.simpleForm(this.cvsRootRow.getField()),
		4, 0, 1, 2);
	f.addField(this.branchField.getComponent(), 6, 0, 1, 2);
	f.addField(FormBuilder.simpleForm(this.branchRow.getField()), 8,
		1);
	f.addField(this.checkoutOptions.createPanel(), 10, 0, 1, 2);

	return f.build();
    }

    @Override
    public String getName() {
	return PreferencesStrings.getConnectionLabel();
    }

    @Override
    public void visit(ViewPanel2 event) {
	this.refreshEnabled();
    }

    public void load(ConnectionSettings settings) {
	this.cvsRootField.setChecked(settings.isLoggingEnabled());
	this.cvsRootRow.setValue(settings.getConnectionTimeout());
	this.branchField.setChecked(settings.isSshConnectionCacheEnabled());
	this.branchRow.setValue(settings.getSshDelayedCloseTimeout());
	this.checkoutOptions.loadSettings(settings.getProxySettings());
    }

    public void store(ConnectionSettings settings) throws ValidationException {
	settings.setLoggingEnabled(this.cvsRootField.isChecked());
	settings.setConnectionTimeout(this.cvsRootRow.getValue());
	settings.setSshConnectionCacheEnabled(this.branchField.isChecked());
	settings.setSshDelayedCloseTimeout(this.branchRow.getValue());
	// The four fields are written before the proxy settings, so if saving the proxy settings
	// throws, the earlier values are already set.
	this.checkoutOptions.saveSettings(settings.getProxySettings());
    }

    private void refreshEnabled() {
	this.branchRow.getField().setEnabled(
		this.branchField.isChecked());
    }
}
