package calmelio;

import javax.swing.JComponent;

/**
 * First page of the add-repository-profile wizard: the CVS location (such as
 * :pserver:user@host:/repository/path) from which the profile is made.
 */
final class ItemListPanel extends PanelBase {

    private final ConfigurableTextField locationField;
    private final PreferenceStore store;
    private final JComponent panel;

    public ItemListPanel(ResourceHandler handler, PreferenceStore store, SelectionHandler5 executor) {
        super(Messages.enterCvsLocationLabel());
        this.store = (PreferenceStore) Preconditions.checkNotNull(store);
        this.locationField = new ConfigurableTextField(Messages.cvsLocationName());
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Presets the location of an existing profile.
     */
    public void setItem(TreeNode2 item) {
        locationField.setText(item.getLocationKey());
    }

    /**
     * An empty or unreadable location keeps the wizard on this page; otherwise the profile made
     * from it becomes the wizard's current one.
     */
    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        final String location = locationField.getTextOrNull();
        if (location == null) {
            throw new ValidationException(locationField, Messages.cvsLocationRequiredMessage());
        }
        final TreeNode2 profile = RepositoryUrlParser.parse(location, store);
        if (profile == null) {
            throw new ValidationException(locationField, Messages.invalidCvsLocationMessage());
        }
        ((MainPanel) page).setCurrent(profile);
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.fixedColumnStart();
        builder.fixedColumnAtLabelGap();
        builder.growColumnStart();
        builder.leadingIndex();
        builder.indexAtRowGap();
        builder.leadingIndex();
        builder.addField(locationField, 0, 0);
        builder.addField(WrappedTextArea.createWrappedLabel(Messages.cvsLocationExample(), Fonts.getDefaultFont(), 400), 2, 0, 1, 3);
        return builder.build();
    }
}
