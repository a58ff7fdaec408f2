/*
 * Offers two exclusive radio choices for getting a license. The first requests one through a
 * LicenseDownloader task. The second takes a license file picked in a chooser field, which is
 * validated by reading it through the cache service. refreshState enables the radios and the file
 * field according to the active flag and the chosen option, and it runs on each visit and after
 * loadLicenseFile. The wizard-page overloads cast the page to FileEditorPanel and delegate.
 */
package calmelio;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel for input of the license file.
 */
public final class LicenseFilePanel extends PanelBase implements Visitor {
    private final RadioOption firstChoice;
    private final RadioOption secondChoice;
    private final FileChooserField fileSelector;

    private final JComponent panel;
    private final ProgressPanel2 taskRunner;
    private final File defaultFile;
    private final SelectionHandler5 context;
    private final int mode;
    private final AbstractCacheFile licenseService;
    private final LicenseMessages messages;

    /**
     * Read by refreshState: clearing it disables both radios and the file field, but only from the
     * next refreshState call on.
     */
    boolean active = true;

    /**
     * @param defaultFile the default license file
     * @pre defaultFile != null
     * @pre envContext != null
     * @pre licenseService != null
     * @pre messages != null
     */
    public LicenseFilePanel(WizardPage parentPage, Callback3 context,
        File defaultFile, SelectionHandler5 envContext, int mode,
        AbstractCacheFile licenseService, LicenseMessages messages) {

        super(LicenseTexts.editionLabel());

        Preconditions.checkNotNull(defaultFile);
        Preconditions.checkNotNull(envContext);
        Preconditions.checkNotNull(licenseService);
        Preconditions.checkNotNull(messages);

        this.defaultFile = defaultFile;
        // This field holds envContext; the Callback3 parameter also named context goes only to the
        // ToggleAdapter, and the FileEditorPanel parameters named context in later methods shadow
        // this field.
        this.context = envContext;
        this.licenseService = licenseService;
        this.messages = messages;
        this.mode = mode;

        // create widgets

        this.taskRunner = new ToggleAdapter(this, parentPage, false,
            context);

        ButtonGroup group = new ButtonGroup();
        firstChoice = new RadioOption(
            messages.firstChoiceLabel(), group);
        secondChoice = new RadioOption(
            messages.secondChoiceLabel(), group);

        fileSelector = new FileChooserField(
            LicenseTexts.licenseFileLabel(),
            FileChooserBase.create(null, null, null), envContext);

        firstChoice.addListener(this);
        secondChoice.addListener(this);

        // The first option is the default until loadLicenseFile finds a valid file.
        firstChoice.choose();

        // build panel

        panel = buildPanel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visit(ViewPanel2 vf) {
        refreshState();
    }

    /**
     * Validates the chosen license file, if the second option is chosen.
     *
     * @pre context != null
     */
    public void verifyLicense(FileEditorPanel context)
        throws ValidationException {

        // With the first option chosen there is no file to check, so validation passes.
        if (!secondChoice.isChosen()) {
            return;
        }

        // verify file

        File licenseFile = fileSelector.getSelectedFile();
        if (licenseFile == null) {
            throw new ValidationException(fileSelector,
                CacheNames.missingFileMessage());
        }

        ActionPolicy policy;
        try {
            policy = licenseService.readCache(licenseFile);
        }
        catch (CacheFormatException ex) {
            throw new ValidationException(fileSelector,
                CacheNames.readErrorTitle(),
                CacheNames.readErrorDetail());
        }
        catch (Exception ex) {
            throw new ValidationException(fileSelector,
                CacheNames.readErrorTitle());
        }

        // validate license

        if (policy != null) {
            // The policy is applied to a state built from messages before its target is checked,
            // so it is applied even when the check below then fails.
            policy.apply(messages.createState(this.context));
        }
        if (policy == null || policy.getTarget() == null) {
            throw ValidationException.create();
        }
    }

    /**
     * Requests a license if the first option is chosen, otherwise continues.
     *
     * @pre context != null
     */
    public void requestLicense(FileEditorPanel context) {
        // The downloader gets the cache file, the stored environment context and the page; with
        // the second option chosen, the page just applies its current state.
        if (firstChoice.isChosen()) {
            taskRunner.showMessage("Requesting license",
                new LicenseDownloader(
                    licenseService.getCacheFile(), this.context, context,
                        messages));
        }
        else {
            context.applyCurrent();
        }
    }

    public void retryLicense(FileEditorPanel context) {
        requestLicense(context);
    }

    /**
     * @post result == (secondChoice.isChosen() ? fileSelector.getSelectedFile() : null)
     */
    public File getLicenseFile() {

        return secondChoice.isChosen() ? fileSelector.getSelectedFile()
            : null;
    }

    /**
     * Loads the license file.
     */
    public void loadLicenseFile() {

        // Only a valid file found from the default switches to the second option; otherwise the
        // current choice stays.
        File file = licenseService.findValidFile(defaultFile);
        if (file != null) {
            fileSelector.setFile(file);
            secondChoice.choose();
        }

        refreshState();
    }

    /**
     * Updates states.
     */
    final void refreshState() {

        RadioOption.setAllEnabled(active, firstChoice, secondChoice);
        // The file field can be used only while the panel is active and the second option is
        // chosen.
        fileSelector.setEnabled(active && secondChoice.isChosen());
    }

    /**
     * Assembles panel.
     */
    private JComponent buildPanel() {

        Binding binding = Binding.create();
        firstChoice.addTo(binding);
        secondChoice.addTo(binding);
        fileSelector.addTo(binding);
        binding.commit();
        FormBuilder builder = new FormBuilder();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.nextRow();
        builder.addGap(10);
        builder.nextRow();
        builder.addGapRow();
        builder.nextRow();
        builder.addSmallGap();
        builder.nextRow();
        builder.addGapRow();
        builder.nextRow();
        builder.addGapRow();
        builder.nextRow();
        // components go to the even rows 0 to 10
        builder.addField(WrappedTextArea.createWrappedLabel(
                LicenseTexts.chooseEditionPrompt(messages.editionPrompt()),
                Fonts.titleFont(), mode), 0, 0, 1, 4);
        builder.addField(firstChoice.getToolbar(), 2, 0, 1, 4);
        // Each description starts in column 1 and spans three columns, so it sits indented under
        // the radio above it, which spans all four.
        builder.addField(WrappedTextArea.createWrappedLabel(
                messages.firstDescription(), Fonts.bodyFont(), mode),
                4, 1, 1, 3);
        builder.addField(secondChoice.getToolbar(), 6, 0, 1, 4);
        builder.addField(WrappedTextArea.createWrappedLabel(
                messages.secondDescription(), Fonts.bodyFont(), mode),
                8, 1, 1, 3);
        // The file chooser sits in row 10, column 1, below the second option's description.
        builder.addField(fileSelector, 10, 1);
        return builder.build();
    }

    @Override
    public void retryLicense(WizardPage page) {
        // The cast throws ClassCastException unless the page is a FileEditorPanel; the same holds
        // for the two overloads below.
        retryLicense((FileEditorPanel) page);
    }

    @Override
    public void requestLicense(WizardPage page) {
        requestLicense((FileEditorPanel) page);
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        verifyLicense((FileEditorPanel) page);
    }
}
