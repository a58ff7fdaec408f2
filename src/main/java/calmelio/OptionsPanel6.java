/*
 * Wizard page for a repository profile's general settings: access method, SSH prefix, user, host,
 * path, the value kept in compressionChoice, and proxy. A change of method re-runs updateEnabled.
 * verifyLicense calls commit, which builds a profile from the fields, rejects it if the profile
 * handler already accepts it, and keeps it as pending. requestLicense calls store, which passes
 * the pending profile to the page, so commit must run first. loadProfile copies an existing
 * profile into the fields.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class OptionsPanel6 extends PanelBase {
	private final ComponentList options = new ComponentList();
	private final ResourceHandler profiles;
	private final RadioGroupField typeGroup;
	private final CheckBoxField pathSelector;
	private final ConfigurableTextField hostField;
	private final ConfigurableTextField rootField;
	private final ConfigurableTextField pathField;
	private final MasterPasswordPanel2 compressionChoice;
	private final CheckBoxField serverPathSelector;
	private final JComponent mainPanel;
	/**
	 * Passed to every profile that buildProfile creates.
	 */
	final PreferenceStore parent;
	final SelectionHandler5 navigator;
	/**
	 * Set by commit and read by store; it stays null until commit has built a profile.
	 */
	private TreeNode2 pendingProfile;

	public OptionsPanel6(ResourceHandler profiles, PreferenceStore parent, SelectionHandler5 navigator) {
		super("General Options");
		this.parent = parent;
		this.profiles = (ResourceHandler) Preconditions.checkNotNull(profiles);
		this.navigator = (SelectionHandler5) Preconditions.checkNotNull(navigator);
		this.typeGroup = RadioGroupField.createVertical(Messages.accessMethodLabel(), this.options);
		this.typeGroup.addOption(ServerType.PSERVER);
		this.typeGroup.addOption(ServerType.SSERVER);
		this.typeGroup.addOption(ServerType.EXT);
		this.pathSelector = new CheckBoxField(Messages.sshPrefixHint());
		this.hostField = new ConfigurableTextField(Messages.serverNameLabel());
		this.rootField = new ConfigurableTextField(Messages.userNameLabel());
		this.pathField = new ConfigurableTextField(Messages.repositoryPathLabel());
		this.compressionChoice = new MasterPasswordPanel2();
		this.serverPathSelector = new CheckBoxField(Messages.useProxyLabel());
		this.typeGroup.addListener(new OptionsChangeListener(this));
		// Sets the initial state before any change, because the listener fires only on later
		// changes.
		updateEnabled();
		this.mainPanel = buildPanel();
	}

	@Override
	public JComponent getComponent() {
		return this.mainPanel;
	}

	public void commit(MainPanel mainPanel) throws ValidationException {
		this.pendingProfile = buildProfile();
		// The profile is stored as pending before the duplicate check, so it stays set even when
		// the check throws. The error points at the host field.
		if (this.profiles.accepts(this.pendingProfile)) {
			throw new ValidationException(this.hostField,
					"You already have a repository profile defined for these repository parameters.");
		}
		super.verifyLicense(mainPanel);
	}

	public void store(MainPanel mainPanel) {
		mainPanel.setCurrent(this.pendingProfile);
	}

	public void loadProfile(TreeNode2 profile) {
		Preconditions.checkNotNull(profile);
		// The access method is chosen from the profile's getRepositoryRoot value.
		this.typeGroup.setValue((Object) profile.getRepositoryRoot());
		this.rootField.setText(profile.getUser());
		this.hostField.setText(profile.getHost());
		this.pathField.setText(profile.getPath());
		this.compressionChoice.setMasterPassword(profile.getPort());
		this.serverPathSelector.setChecked(profile.isUseProxy());
		// Only external profiles carry a protocol; the box is ticked when it equals "ssh". For
		// other profiles, the box is left as it is.
		if (profile instanceof ExternalConnectionMethod) {
			this.pathSelector.setChecked("ssh".equals(((ExternalConnectionMethod) profile).getProtocol()));
		}
	}

	final void updateEnabled() {
		// The SSH-prefix box is enabled only for EXT.
		this.pathSelector.setEnabled(this.typeGroup.getValue() == ServerType.EXT);
	}

	private JComponent buildPanel() {
		JButton button = ButtonFactory.createButton(createButtonAction());
		// Every field and the button are added to one binding before apply, so they are validated
		// together.
		Binding binding = Binding.create();
		this.typeGroup.addTo(binding);
		this.pathSelector.addTo(binding);
		this.rootField.addTo(binding);
		this.hostField.addTo(binding);
		this.pathField.addTo(binding);
		this.compressionChoice.bind(binding);
		this.serverPathSelector.addTo(binding);
		binding.addButton(button);
		binding.apply();
		FormBuilder form = new FormBuilder();
		// Columns: labels, gap, the indent of the SSH-prefix box below the access methods, the
		// fields, gap, the Use CVS-Location button.
		form.addColumn();
		form.addGapColumn();
		form.addIndentColumn();
		form.addFillColumn();
		form.addGapColumn();
		form.addColumn();
		// Rows: the description, gap, the access methods (the first row as high as a method's, the
		// second grows to hold the others), the SSH-prefix box and the fields, each after a gap.
		form.addRow();
		form.addGapRow();
		form.indexAt(0, this.options);
		form.stretchAt(0);
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addGapRow();
		form.addRow();
		form.addField(WrappedTextArea.createLabel("Please enter the general repository information.",
				Fonts.getSystemFont()), 0, 0, 1, 6);
		form.addField(this.typeGroup, 2, 0, 3, 2);
		form.placeField(button, 1, 5, 3, 1, false, true, false, true);
		form.placeField(this.pathSelector.getComponent(), 6, 3, 1, 3, true, true, true, false);
		// The user, host, path and port fields sit two rows apart, with a gap row between each
		// pair.
		form.addField(this.rootField, 8, 0, 1, 4);
		form.addField(this.hostField, 10, 0, 1, 4);
		form.addField(this.pathField, 12, 0, 1, 4);
		form.addField(this.compressionChoice, 14, 0, 1, 4);
		form.placeField(this.serverPathSelector.getComponent(), 16, 2, 1, 4, true, true, true, false);
		return form.build();
	}

	private TimedAction2 createButtonAction() {
		TimedAction2 action = new ApplyResultAction(this);
		action.setName(Messages.enterCvsLocationTitle());
		return action;
	}

	/**
	 * Validates the fields first, then creates the profile class that matches the chosen method
	 * and copies the shared values into it.
	 */
	private TreeNode2 buildProfile() throws ValidationException {
		ServerType serverType = (ServerType) this.typeGroup.getValue();
		String user = this.rootField.getText();
		// A user name is required only for PSERVER and SSERVER; EXT may leave it empty.
		InputValidators.requireUserName(this.rootField,
				(serverType == ServerType.PSERVER) || (serverType == ServerType.SSERVER));
		String host = this.hostField.getText();
		// A null host or path stops with an error attached to that field.
		if (host == null) {
			throw new ValidationException(this.hostField, Messages.serverNameRequiredMessage());
		}
		String path = this.pathField.getText();
		if (path == null) {
			throw new ValidationException(this.pathField, Messages.repositoryPathRequiredMessage());
		}
		Integer port = this.compressionChoice.getMasterPassword();
		TreeNode2 profile;
			// Any method other than PSERVER and SSERVER, including no selection, produces an
			// ExternalConnectionMethod.
			if (serverType == ServerType.PSERVER) {
				profile = new PServerMethod(this.parent);
			} else {
				if (serverType == ServerType.SSERVER) {
					profile = new SServerProtocol(this.parent);
			} else {
					ExternalConnectionMethod method = new ExternalConnectionMethod(this.parent);
					// Only the external method records the SSH-prefix choice.
					method.setUseSshPrefix(this.pathSelector.isChecked());
					profile = method;
				}
			}
		profile.setUser(user);
		profile.setHost(host);
		profile.setPath(path);
		profile.setPort(port);
		profile.setUseProxy(this.serverPathSelector.isChecked());
		return profile;
	}

	/**
	 * Both hooks cast the page to MainPanel, so any other page type throws ClassCastException.
	 */
	@Override
	public void requestLicense(WizardPage page) {
		store((MainPanel) page);
	}

	@Override
	public void verifyLicense(WizardPage page) throws ValidationException {
		commit((MainPanel) page);
	}
}
