/*
 * Edits the global CVS options across three tabs: edit mode, compression and history logging; text
 * encoding; and text-file handling. The constructor creates every field, setConfiguration copies a
 * CvsOptions into them, and getConfiguration writes them back into that same structure, including
 * its extra settings and their encoding and file sub-objects. buildTabs turns the fields into
 * components, each tab first registering its fields with a Binding and calling apply before laying
 * them out. focusPrimary only works once buildTabs has placed compressionCheck inside a tabbed
 * pane.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Panel for editing the global CVS options, split into three tabs.
 */
public final class OptionsPanel4
{
    /**
     * Holds the two edit-mode radios in one button group, so choosing one deselects the other.
     */
    private final OptionGroup binder;
    private final RadioOption concurrentEditsRadio;
    private final RadioOption reservedEditsRadio;
    private final CheckBoxField compressionCheck;
    private final CheckBoxField noHistoryCheck;
    private final EncodingChooser encodingChooser;
    private final CheckBoxField autoDetectUtf16Check;
    private final RadioChoicePanel2 utf8TransmissionChoice;
    private final RefreshOptionsPanel proxySetting;
    private final CheckBoxField stripWhitespaceCheck;
    private final ComboField lineSeparatorsCombo;
    private final CheckBoxField ignoreCarriageReturnCheck;

    public OptionsPanel4(boolean isProfessional)
    {
        // The radios, the proxy setting, the whitespace and carriage-return checks and the
        // line-separator combo are made through this factory, which receives the isProfessional
        // flag; the other checks are created directly.
        ComponentFactory2 factory = new ComponentFactory2(isProfessional);

        binder = new OptionGroup();
        concurrentEditsRadio = binder.addEntry(factory.createRadio(UiTexts.getConcurrentEditsLabel(), binder.getButtonGroup()));
        reservedEditsRadio = binder.addEntry(factory.createRadio(UiTexts.getReservedEditsLabel(), binder.getButtonGroup()));
        compressionCheck = new CheckBoxField(UiTexts.getCompressionLabel());
        noHistoryCheck = new CheckBoxField(UiTexts.getNoHistoryLabel());
        encodingChooser = new EncodingChooser();
        autoDetectUtf16Check = new CheckBoxField("Auto-detect UTF-16 encoded text files for local operations (e.g. built-in file compare)");
        utf8TransmissionChoice = new RadioChoicePanel2();
        proxySetting = new RefreshOptionsPanel(factory);
        stripWhitespaceCheck = factory.createText(UiTexts.getStripWhitespaceLabel());
        lineSeparatorsCombo = factory.createTitle(UiTexts.getLineSeparatorsLabel());
        // The items appear in this order; getConfiguration casts the selected item back to
        // LineEndings.
        lineSeparatorsCombo.addItem(LineEndings.AUTOMATIC);
        lineSeparatorsCombo.addItem(LineEndings.MAC);
        lineSeparatorsCombo.addItem(LineEndings.UNIX);
        lineSeparatorsCombo.addItem(LineEndings.WINDOWS);
        ignoreCarriageReturnCheck = factory.createText(UiTexts.getIgnoreCarriageReturnLabel());
    }



    public void setConfiguration(CvsOptions options)
    {
        noHistoryCheck.setChecked(options.isNoHistoryLogging());
        compressionCheck.setChecked(options.isUseGzip());
        // A read-only checkout maps to reserved edits and any other value to concurrent edits;
        // getConfiguration reverses this by reading reservedEditsRadio.
        if (options.isCheckoutReadOnly())
        {
            reservedEditsRadio.choose();
        }
        else
        {
            concurrentEditsRadio.choose();
        }

        // getExtra is dereferenced without a check, and getConfiguration edits the same settings
        // objects in place.
        CvsSettings settings = options.getExtra();
        autoDetectUtf16Check.setChecked(settings.isAutoDetectUtf16());
        EncodingSettings encodingSettings = settings.getServerSettings();
        encodingChooser.setEncoding(encodingSettings.getEncoding());
        // The choice's second option stands for UTF-8 text-file transmission, both here and in
        // getConfiguration.
        utf8TransmissionChoice.setSecondSelected(encodingSettings.isUtf8TextFileTransmission());

        WhitespaceSettings fileSetting = settings.getFileSettings();
        // The whole WhitespaceSettings object goes to proxySetting, which reads what it shows from
        // it; storeOptions later writes back into the same kind of object.
        proxySetting.setOptions(fileSetting);
        stripWhitespaceCheck.setChecked(fileSetting.isStripTrailingWhiteSpace());
        lineSeparatorsCombo.setSelectedItem(fileSetting.getLineEndings());
        ignoreCarriageReturnCheck.setChecked(fileSetting.isIgnoreCarriageReturns());
    }



    public void getConfiguration(CvsOptions options) throws ValidationException
    {
        // The encoding is read before any field of options changes, so if getEncoding throws the
        // options stay untouched; a failure in storeOptions comes after the earlier fields are
        // already written.
        String encoding = encodingChooser.getEncoding();
        options.setNoHistoryLogging(noHistoryCheck.isChecked());
        options.setUseGzip(compressionCheck.isChecked());
        // Only the reserved radio is read; the concurrent state follows from the shared button
        // group.
        options.setCheckoutReadOnly(reservedEditsRadio.isChosen());

        CvsSettings settings = options.getExtra();
        settings.setAutoDetectUtf16(autoDetectUtf16Check.isChecked());
        EncodingSettings encodingSettings = settings.getServerSettings();
        encodingSettings.setEncoding(encoding);
        encodingSettings.setUtf8TextFileTransmission(utf8TransmissionChoice.isSecondSelected());

        WhitespaceSettings fileSetting = settings.getFileSettings();
        proxySetting.storeOptions(fileSetting);
        fileSetting.setStripTrailingWhiteSpace(stripWhitespaceCheck.isChecked());
        // The cast holds because the constructor fills the combo with LineEndings items only.
        fileSetting.setLineEndings((LineEndings)lineSeparatorsCombo.getSelectedItem());
        fileSetting.setIgnoreCarriageReturns(ignoreCarriageReturnCheck.isChecked());
    }



    /**
     * Tab order is general, encoding, text files; the tab titles come from UiTexts.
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
     * Works only after the buildTabs() result holds compressionCheck; the focus goes to a focusable
     * child of the whole tabbed pane, not to compressionCheck itself.
     */
    public void focusPrimary()
    {
        // The toolbar is the component that buildGeneralTab places in the form, so its ancestor is
        // the tabbed pane built by buildTabs.
        JComponent primaryComponent = compressionCheck.getToolbar();
        JTabbedPane tabs = (JTabbedPane)SwingUtils.findAncestorOfType(primaryComponent, JTabbedPane.class);
        JComponent component = SwingUtils.findFocusableChild(tabs);
        component.requestFocusInWindow();
    }



    private JComponent buildGeneralTab()
    {
        // Binding assigns the mnemonics (see Messages.stripMnemonic); all fields of the tab
        // register before apply, so the assignment covers the whole tab.
        Binding link = Binding.create();
        binder.refreshAll(link);
        compressionCheck.addTo(link);
        noHistoryCheck.addTo(link);
        link.apply();

        JComponent noteLabel = WrappedTextArea.createLabel("Note: Some GNU CVS servers have problems with this option selected.",
            Fonts.getSmallFont());
        FormBuilder form = new FormBuilder();
        // Two columns and seven rows result: content at rows 0, 2, 4 and 6 with gap rows between
        // them.
        form.leadingColumn();
        form.addFillColumn();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        form.addGapRow();
        form.nextRow();
        form.addField(binder.buildPanel(), 0, 0, 1, 2);
        form.placeStretchedField(compressionCheck.getToolbar(), 2, 0, 1, 2, true, true, true, false);
        form.placeStretchedField(noHistoryCheck.getToolbar(), 6, 0, 1, 2, true, true, true, false);
        // Column 1 only, so the note is indented under the compression check, between it and the
        // history check.
        form.addField(noteLabel, 4, 1);
        return form.build();
    }



    private JComponent buildConnectionTab()
    {
        Binding link = Binding.create();
        encodingChooser.addTo(link);
        utf8TransmissionChoice.registerRadios(link);
        autoDetectUtf16Check.addTo(link);
        link.apply();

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

        // Rows 0, 2 and 4 each span all three columns built above.
        form.addField(encodingChooser.buildTopPanel(settings), 0, 0, 1, 3);
        form.placeStretchedField(autoDetectUtf16Check.getToolbar(), 2, 0, 1, 3, true, true, true, false);
        form.addField(utf8TransmissionChoice.buildPanel(settings), 4, 0, 1, 3);

        return form.build();
    }



    private JComponent buildAdvancedTab()
    {
        Binding link = Binding.create();
        proxySetting.applyChange(link);
        stripWhitespaceCheck.addTo(link);
        lineSeparatorsCombo.addTo(link);
        ignoreCarriageReturnCheck.addTo(link);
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

        // Separator at row 0, proxy at 2, whitespace at 4, second separator at 6, combo at 8 and
        // carriage-return check at 10; the content under each separator starts in column 1, so it
        // is indented.
        form.addField(LabelSeparatorPanel.create(UiTexts.getSendEncodingLabel()), 0, 0, 1, 6);
        form.addField(proxySetting.buildComponent(), 2, 1, 1, 5);
        form.placeStretchedField(stripWhitespaceCheck.getToolbar(), 4, 1, 1, 5, true, true, true, false);

        form.addField(LabelSeparatorPanel.create(UiTexts.getReceiveEncodingLabel()), 6, 0, 1, 6);
        // The combo's component and its toolbar share row 8: the component in column 1, the
        // toolbar from column 3 over three columns.
        form.addField(lineSeparatorsCombo.getComponent(), 8, 1);
        form.addField(lineSeparatorsCombo.getToolbar(), 8, 3, 1, 3);
        form.placeStretchedField(ignoreCarriageReturnCheck.getToolbar(), 10, 1, 1, 5, true, true, true, false);

        return form.build();
    }

}
