/*
 * Dialog panel that collects settings for generating an SSH key pair: key type, file format,
 * passphrase with confirmation, and target file. When run, it turns them into a
 * KeyPairGeneratorTask. The format choice is tied to the key type: the type radio group notifies
 * this panel as a Visitor, and updateKeywordMode adjusts the format group. The fields are built in
 * the constructor, bound and laid out in createPanel, and checked in buildResult; getResult2
 * returns null until doRun has succeeded.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class SmartCommitPanel extends AbstractPanel implements Visitor
{
    private final RadioGroupField modeField;

    private final RadioGroupField keywordField;

    private final Table fileField;

    private final Table confirmField;

    private final FileChooserField fileChooser;

    private Task result2;

    public SmartCommitPanel(SelectionHandler5 context)
    {
        super(new PatchModel(context));
        setTitle(SshKeyGenStrings.getGenerateButtonText());
        modeField =
            RadioGroupField.createHorizontal(SshKeyGenStrings
                .getKeyTypeLabel());
        modeField.addOption(SshKeyType.SSH1_RSA);
        modeField.addOption(SshKeyType.SSH2_DSA);
        modeField.addOption(SshKeyType.SSH2_RSA);
        modeField.setValue((Object) SshKeyType.SSH2_DSA);

        keywordField =
            RadioGroupField.createHorizontal(SshKeyGenStrings
                .getFileFormatLabel());
        keywordField.addOption(SshProtocol.OPEN_SSH);
        keywordField.addOption(SshProtocol.IETF_SECSH);
        keywordField.addOption(SshProtocol.SSH1);
        keywordField.setValue((Object) SshProtocol.OPEN_SSH);

        fileField =
            new Table(SshKeyGenStrings.getPassphraseLabel());
        confirmField =
            new Table(SshKeyGenStrings.getPassphraseRetypeLabel());

        fileChooser =
            new FileChooserField(SshKeyGenStrings.getFileLabel(),
                FileChooserBase.createWithView(null,
                    null, null, null), context);

        // Runs before the listener is registered, so the format group already matches the
        // preselected SSH2_DSA type without any event.
        updateKeywordMode();
        modeField.addListener(this);

        initialize();
    }

    @Override
    protected JComponent createPanel()
    {
        Binding binding = Binding.create();
        modeField.addTo(binding);
        keywordField.addTo(binding);
        fileField.addTo(binding);
        confirmField.addTo(binding);
        fileChooser.addTo(binding);
        binding.load();

        FormBuilder builder = new FormBuilder();

        builder.begin();
        builder.addSpacing();
        builder.beginRows();
        builder.addField(modeField, builder.currentRow(), 0);
        // Each field is placed on the builder's current row; the format group and the passphrase
        // confirmation are indented under the field above them.
        builder.indent();
        builder.addField(keywordField, builder.currentRow(), 0);
        builder.unindent();
        builder.addField(fileField, builder.currentRow(), 0);
        builder.indent();
        builder.addField(confirmField, builder.currentRow(), 0);
        builder.unindent();
        builder.addField(fileChooser, builder.currentRow(), 0);

        return builder.build();
    }

    /**
     * The parameter shadows the field of the same name and is ignored; the format state is
     * recomputed from the type field.
     */
    @Override
    public void visit(ViewPanel2 modeField)
    {
        updateKeywordMode();
    }

    @Override
    protected void doRun() throws ValidationException
    {
        result2 = buildResult();
    }

    @Override
    protected void onHide()
    {
        super.onHide();
        // The passphrase field is re-enabled each time the panel is hidden.
        fileField.setEnabled(true);
    }

    public Task getResult2()
    {
        return result2;
    }

    private void updateKeywordMode()
    {
        SshKeyType mode = (SshKeyType) modeField.getValue();
        // For SSH1_RSA the format is forced to SSH1 and the whole group is disabled.
        if (mode == SshKeyType.SSH1_RSA)
        {
            keywordField.setValue((Object) SshProtocol.SSH1);
            keywordField.setEnabled(false);
        }
        else
        {
            // Leaving SSH1_RSA keeps SSH1 selected, so it is swapped for OPEN_SSH before the SSH1
            // option is disabled.
            if (keywordField.getValue() == SshProtocol.SSH1)
            {
                keywordField.setValue((Object) SshProtocol.OPEN_SSH);
            }
            keywordField.setEnabled(true);
            keywordField.setOptionEnabled(SshProtocol.SSH1, false);
        }
    }

    private Task buildResult() throws ValidationException
    {
        String passphrase = fileField.getText();
        // The passphrase and its confirmation must be equal, and a mismatch is reported on the
        // passphrase field.
        if (!Comparisons.equal(passphrase, confirmField.getText()))
            throw new ValidationException(fileField,
                SshKeyGenStrings.getPassphraseMismatchMessage());

        File file = fileChooser.getSelectedFile();
        // A target file must be chosen; the chosen file itself is not checked here.
        if (null == file)
            throw new ValidationException(fileChooser,
                SshKeyGenStrings.getMissingFileMessage());

        SshKeyType mode = (SshKeyType) modeField.getValue();
        SshProtocol protocol = (SshProtocol) keywordField.getValue();

        return new KeyPairGeneratorTask(mode, passphrase, protocol, file);
    }
}
