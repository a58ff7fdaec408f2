package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Panel for editing the global CVS options, split into three tabs.
 */
public final class OptionsPanel4
{
    private final OptionGroup binder;
    private final RadioOption primaryToggle;
    private final RadioOption secondaryToggle;
    private final CheckBoxField primaryText;
    private final CheckBoxField secondaryText;
    private final EncodingChooser encodingSetting;
    private final CheckBoxField utf16Text;
    private final RadioChoicePanel2 keySetting;
    private final RefreshOptionsPanel proxySetting;
    private final CheckBoxField serverSetting;
    private final ComboField encodingChoice;
    private final CheckBoxField authenticationSetting;

    /**
     * isProfessional only reaches ComponentFactory2, which creates the radios and several fields.
     */
    public OptionsPanel4(boolean isProfessional)
    {
        ComponentFactory2 factory = new ComponentFactory2(isProfessional);

        binder = new OptionGroup();
        // Both radios share one button group, so choosing one clears the other.
        primaryToggle = binder.addEntry(factory.createRadio(UiTexts.getConcurrentEditsLabel(), binder.getButtonGroup()));
        secondaryToggle = binder.addEntry(factory.createRadio(UiTexts.getReservedEditsLabel(), binder.getButtonGroup()));
        primaryText = new CheckBoxField(UiTexts.getCompressionLabel());
        secondaryText = new CheckBoxField(UiTexts.getNoHistoryLabel());
        encodingSetting = new EncodingChooser();
        utf16Text = new CheckBoxField("Auto-detect UTF-16 encoded text files for local operations (e.g. built-in file compare)");
        keySetting = new RadioChoicePanel2();
        proxySetting = new RefreshOptionsPanel(factory);
        serverSetting = factory.createText(UiTexts.getStripWhitespaceLabel());
        encodingChoice = factory.createTitle(UiTexts.getLineSeparatorsLabel());
        // The choices appear in this order.
        encodingChoice.addItem(LineEndings.AUTOMATIC);
        encodingChoice.addItem(LineEndings.MAC);
        encodingChoice.addItem(LineEndings.UNIX);
        encodingChoice.addItem(LineEndings.WINDOWS);
        authenticationSetting = factory.createText(UiTexts.getIgnoreCarriageReturnLabel());
    }



    public void setConfiguration(CvsOptions options)
    {
        secondaryText.setChecked(options.isNoHistoryLogging());
        primaryText.setChecked(options.isUseGzip());
        // Read-only checkout selects the second radio, otherwise the first, so one is always
        // chosen.
        if (options.isCheckoutReadOnly())
        {
            secondaryToggle.choose();
        }
        else
        {
            primaryToggle.choose();
        }

        CvsSettings settings = options.getExtra();
        utf16Text.setChecked(settings.isAutoDetectUtf16());
        EncodingSettings encodingSettings = settings.getServerSettings();
        encodingSetting.setEncoding(encodingSettings.getEncoding());
        keySetting.setSecondSelected(encodingSettings.isUtf8TextFileTransmission());

        WhitespaceSettings fileSetting = settings.getFileSettings();
        proxySetting.setOptions(fileSetting);
        serverSetting.setChecked(fileSetting.isStripTrailingWhiteSpace());
        encodingChoice.setSelectedItem(fileSetting.getLineEndings());
        authenticationSetting.setChecked(fileSetting.isIgnoreCarriageReturns());
    }



    public void getConfiguration(CvsOptions options) throws ValidationException
    {
        // Read before any setter runs, so if this throws, options are still unchanged.
        String encoding = encodingSetting.getEncoding();
        options.setNoHistoryLogging(secondaryText.isChecked());
        options.setUseGzip(primaryText.isChecked());
        // The first radio is only the opposite of read-only checkout; no separate value is stored
        // for it.
        options.setCheckoutReadOnly(secondaryToggle.isChosen());

        CvsSettings settings = options.getExtra();
        settings.setAutoDetectUtf16(utf16Text.isChecked());
        EncodingSettings encodingSettings = settings.getServerSettings();
        encodingSettings.setEncoding(encoding);
        encodingSettings.setUtf8TextFileTransmission(keySetting.isSecondSelected());

        WhitespaceSettings fileSetting = settings.getFileSettings();
        proxySetting.storeOptions(fileSetting);
        fileSetting.setStripTrailingWhiteSpace(serverSetting.isChecked());
        fileSetting.setLineEndings((LineEndings)encodingChoice.getSelectedItem());
        fileSetting.setIgnoreCarriageReturns(authenticationSetting.isChecked());
    }



    /**
     * Each call builds new tab components and new bindings.
     */
    public JComponent buildTabs()
    {
        JTabbedPane panel = new JTabbedPane();

        JComponent page;
        page = buildGeneralTab();
        panel.addTab(UiTexts.getGlobalOptionsTitle(), page);

        page = buildConnectionTab();
        panel.addTab(UiTexts.getTextEncodingLabel(), page);

        page = buildAdvancedTab();
        panel.addTab(UiTexts.getTextFileOptionsTitle(), page);

        return panel;
    }



    /**
     * Works only after the buildTabs() result holds primaryText; the focus goes to a focusable
     * child of the whole tabbed pane, not to primaryText itself.
     */
    public void focusPrimary()
    {
        JComponent primaryComponent = primaryText.getToolbar();
        JTabbedPane tabs = (JTabbedPane)SwingUtils.findAncestorOfType(primaryComponent, JTabbedPane.class);
        JComponent component = SwingUtils.findFocusableChild(tabs);
        component.requestFocusInWindow();
    }



    private JComponent buildGeneralTab()
    {
        Binding link = Binding.create();
        // Every component is added to the binding before apply(), which runs once per tab.
        binder.refreshAll(link);
        primaryText.addTo(link);
        secondaryText.addTo(link);
        link.apply();

        JComponent noteLabel = WrappedTextArea.createLabel("Note: Some GNU CVS servers have problems with this option selected.",
            Fonts.getSmallFont());
        FormBuilder form = new FormBuilder();
        form.leadingColumn();
        form.addFillColumn();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        // Rows are addressed in steps of two: the four rows defined above are 0, 2, 4 and 6. The
        // radios span both columns.
        form.addField(binder.buildPanel(), 0, 0, 1, 2);
        form.placeStretchedField(primaryText.getToolbar(), 2, 0, 1, 2, true, true, true, false);
        form.placeStretchedField(secondaryText.getToolbar(), 6, 0, 1, 2, true, true, true, false);
        // Column 1 right under the checkbox at row 2, so the note reads as belonging to that
        // option.
        form.addField(noteLabel, 4, 1);
        return form.build();
    }



    private JComponent buildConnectionTab()
    {
        Binding link = Binding.create();
        encodingSetting.addTo(link);
        keySetting.registerRadios(link);
        utf16Text.addTo(link);
        link.apply();

        // One Settings instance goes to the form and to both panels.
        ComponentList settings = new ComponentList();

        FormBuilder form = new FormBuilder();

        form.placeSettings(0, settings);

        form.spacerColumn();
        form.buttonColumn();
        form.nextRow();
        form.labelColumn();
        form.nextRow();
        form.fieldColumn();
        form.nextRow();

        form.addField(encodingSetting.buildTopPanel(settings), 0, 0, 1, 3);
        form.placeStretchedField(utf16Text.getToolbar(), 2, 0, 1, 3, true, true, true, false);
        form.addField(keySetting.buildPanel(settings), 4, 0, 1, 3);

        return form.build();
    }



    private JComponent buildAdvancedTab()
    {
        Binding link = Binding.create();
        proxySetting.applyChange(link);
        serverSetting.addTo(link);
        encodingChoice.addTo(link);
        authenticationSetting.addTo(link);
        link.apply();

        FormBuilder form = new FormBuilder();

        form.leadingColumn();
        form.buttonColumn();
        form.spacerColumn();
        form.stretchColumn();
        form.spacerColumn();
        form.checkColumn();
        form.nextRow();
        form.labelColumn();
        form.nextRow();
        form.fieldColumn();
        form.nextRow();
        form.fieldColumn();
        form.nextRow();
        form.labelColumn();
        form.nextRow();
        form.labelColumn();
        form.nextRow();

        // Separators span all six columns; the content below starts at column 1, so it is
        // indented.
        form.addField(LabelSeparatorPanel.create(UiTexts.getSendEncodingLabel()), 0, 0, 1, 6);
        form.addField(proxySetting.buildComponent(), 2, 1, 1, 5);
        form.placeStretchedField(serverSetting.getToolbar(), 4, 1, 1, 5, true, true, true, false);

        form.addField(LabelSeparatorPanel.create(UiTexts.getReceiveEncodingLabel()), 6, 0, 1, 6);
        form.addField(encodingChoice.getComponent(), 8, 1);
        // Column 2 is a spacer, so the help text sits in column 3 beside the field.
        form.addField(encodingChoice.getToolbar(), 8, 3, 1, 3);
        form.placeStretchedField(authenticationSetting.getToolbar(), 10, 1, 1, 5, true, true, true, false);

        return form.build();
    }

}
