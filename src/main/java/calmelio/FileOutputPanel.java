/*
 * Export panel that writes a directory or a selection into a ZIP file or into a directory.
 * loadFrom fills the controls from ExportBackupSettings and records the export root and selection.
 * Radio changes go through visit to enable the matching chooser, and doValidation checks the
 * chosen target path. finish asks before overwriting an existing ZIP file. createTask writes the
 * controls back into the settings and wraps a ZipArchiveTask or ExtractFilesTask in an
 * ExportBackupTask, so loadFrom must run first because createTask uses targetFile and selection.
 */
package calmelio;

import java.io.File;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel used to export files into a ZIP file or into a directory.
 */
public final class FileOutputPanel extends AbstractPanel implements Visitor {
  private final ReadOnlyTextField sourceField;
  private final ReadOnlyTextField labelField;
  private final RadioOption localRadio;
  private final RadioOption remoteRadio;
  private final FileChooserField localChooser;
  private final ConflictFileWriter remoteChooser;
  private final CheckBoxField compressCheck;
  private final CheckBoxField deleteCheck;
  private final CheckBoxField binaryCheck;
  private final SelectionHandler5 context;
  /**
   * Export root set by loadFrom; it is passed to the operation and to ExportEntryCollector, and it
   * is null until loadFrom runs.
   */
  private File targetFile;
  /** The selected entries loadFrom got; empty when the whole directory is exported. */
  private Collection selection;

  public FileOutputPanel(SelectionHandler3 owner, SelectionHandler5 context) {
    super(owner);
    this.context = Preconditions.checkNotNull(context);
    // The layout fields must exist before initialize at the end of the constructor, so every
    // control is created here first.
    setTitle(ExportText.exportBackupTitle());
    // Create
    labelField = ReadOnlyTextField.createNarrow(ExportText.exportButtonText());
    sourceField = ReadOnlyTextField.createNarrow(ExportText.relativeToLabel());
    ButtonGroup group = new ButtonGroup();
    localRadio = new RadioOption(ExportText.intoZipOption(), group);
    localRadio.addListener(this);
    remoteRadio = new RadioOption(ExportText.intoDirectoryOption(), group);
    remoteRadio.addListener(this);
    compressCheck = new CheckBoxField(ExportText.wipeDirectoryOption());
    localChooser = new FileChooserField(ExportText.padding2(), createZipFilter(), context);
    remoteChooser = ConflictFileWriter.create(ExportText.padding(), context);
    // Modify
    localRadio.choose();
    visit(localRadio);
    deleteCheck = new CheckBoxField(ExportText.includeIgnoredFilesOption());
    binaryCheck = new CheckBoxField(ExportText.includeIgnoredDirsOption());
    initialize();
  }

  @Override
  protected JComponent createPanel() {
    // Every radio and check box is added to one Binding and built before any layout is done.
    Binding binding = Binding.create();
    localRadio.addTo(binding);
    remoteRadio.addTo(binding);
    compressCheck.addTo(binding);
    deleteCheck.addTo(binding);
    binaryCheck.addTo(binding);
    binding.build();
    // Nested form that puts labelField above sourceField; the outer form then places it across the
    // top with a span of 3.
    FormBuilder labelBuilder = new FormBuilder();
    labelBuilder.addColumn();
    labelBuilder.addLeftMargin();
    labelBuilder.addFillColumn();
    {
      labelBuilder.nextRow();
      labelBuilder.endRow();
    }
    {
      labelBuilder.nextRow();
    }
    labelBuilder.addField(labelField, 0, 0);
    labelBuilder.addField(sourceField, 2, 0);
    FormBuilder builder = new FormBuilder();
    // top margin
    builder.addTopMargin();
    // left margin
    builder.addLeftMargin();
    builder.addRowGap();
    // row 1
    {
      builder.nextRow();
      builder.addColumnGap();
      builder.nextRow();
      builder.endRow();
    }
    // row 2
    {
      builder.nextRow();
      builder.addColumnGap();
      builder.nextRow();
      builder.endRow();
    }
    // row 3
    {
      builder.nextRow();
      builder.endRow();
    }
    // row 4
    {
      builder.nextRow();
      builder.addColumnGap();
      builder.nextRow();
      builder.endRow();
    }
    // row 5
    {
      builder.nextRow();
    }
    builder.addFieldSpan(labelBuilder.build(), 0, 0, 1, 3);
    builder.addField(localRadio, 2, 0);
    builder.addField(localChooser, 4, 0);
    builder.addField(remoteRadio, 6, 0);
    builder.addField(remoteChooser, 8, 0);
    // The wipe-directory box starts in column 1 with a span of 2, which indents it under the
    // directory choice; the two include boxes span 3 from column 0.
    builder.addFieldAligned(compressCheck.getComponent(), 10, 1, 1, 2, true, true, true, false);
    builder.addFieldAligned(deleteCheck.getComponent(), 12, 0, 1, 3, true, true, true, false);
    builder.addFieldAligned(binaryCheck.getComponent(), 14, 0, 1, 3, true, true, true, false);
    return builder.build();
  }

  @Override
  public void visit(ViewPanel2 event) {
    // Only the two radios are handled. Choosing ZIP enables localChooser and disables
    // remoteChooser and the wipe box; choosing directory does the reverse. The newly enabled
    // chooser is highlighted.
    if (event == localRadio || event == remoteRadio) {
      boolean chosen = localRadio.isChosen();
      localChooser.setEnabled(chosen);
      remoteChooser.setEnabled(!chosen);
      compressCheck.setEnabled(!chosen);
      if (chosen)
        localChooser.setHighlighted(true);
      else
        remoteChooser.setHighlighted(true);
    }
  }

  @Override
  protected void doValidation() throws ValidationException {
    // The active chooser decides which target is checked. A null file means no usable name. A
    // relative path such as "backup.zip" is rejected with the absolute-path message.
    if (localChooser.isActive()) {
      File file = localChooser.getSelectedFile();
      if (file == null)
        throw new ValidationException(localChooser, ExportText.invalidFileNameMessage());
      if (!file.isAbsolute())
        throw new ValidationException(localChooser, ExportText.absolutePathRequiredMessage());
    } else {
      File file = remoteChooser.getStoredFile();
      if (file == null)
        throw new ValidationException(remoteChooser, ExportText.invalidDirectoryMessage());
      if (!file.isAbsolute())
        throw new ValidationException(remoteChooser, ExportText.absolutePathRequiredMessage());
    }
  }

  @Override
  protected void finish() {
    // Only an existing ZIP target prompts. If the user declines, the method returns and
    // super.finish is skipped. Directory targets never prompt here.
    if (localChooser.isActive()) {
      File file = localChooser.getSelectedFile();
      if (file.exists() && !DialogHelper.showConfirmDialog(getTitle(),
          ExportText.overwritePromptText(file),
          ExportText.fileExistsClickMessage(file),
          ExportText.overwriteLabel(),
          true,
          context))
        return;
    }
    super.finish();
  }

  @Override
  protected void onHide() {
    super.onHide();
    // Clears the highlight on whichever chooser is active.
    if (localChooser.isActive())
      localChooser.setHighlighted(false);
    else if (remoteChooser.isEnabled2())
      remoteChooser.setHighlighted(false);
  }

  public void loadFrom(File targetFile, Collection collection, ExportBackupSettings settings) {
    // One radio is chosen from the settings, and then visit(localRadio) refreshes the enabled
    // states whichever radio was picked.
    if (settings.isToZipFile())
      localRadio.choose();
    else
      remoteRadio.choose();
    visit(localRadio);
    localChooser.setText(settings.getZipFileName());
    remoteChooser.setStoredPath(settings.getDirectoryName());
    compressCheck.setChecked(settings.isWipeDirectory());
    deleteCheck.setChecked(settings.isIncludeIgnoredFiles());
    binaryCheck.setChecked(settings.isIncludeIgnoredDirectories());
    this.targetFile = targetFile;
    this.selection = collection;
    sourceField.setText(targetFile.getAbsolutePath());
    // With a non-empty selection the label shows the entry count, and the
    // include-ignored-directories box is cleared and disabled. With an empty selection the label
    // shows the searching status and the box keeps its loaded value.
    if (collection.size() > 0) {
      labelField.setText(ExportText.filesAndDirsCountMessage(collection.size()));
      binaryCheck.setChecked(false);
      binaryCheck.setEnabled(false);
    } else
      labelField.setText(ExportText.searchingFilesStatus());
  }

  public Task createTask(ProgressCallback callback, ExportBackupSettings settings) {
    // Writes the current controls back into settings before the task is built, so the next
    // loadFrom shows the same choices.
    settings.setToZipFile(localRadio.isChosen());
    settings.setZipFileName(localChooser.getText());
    File directory = remoteChooser.getStoredFile();
    // A missing directory is stored as a null name and not as an empty path.
    settings.setDirectoryName(directory != null ? directory.getPath() : null);
    settings.setWipeDirectory(compressCheck.isChecked());
    settings.setIncludeIgnoredFiles(deleteCheck.isChecked());
    // The include-ignored-directories flag is saved only while its box is enabled. This way, the
    // forced false from a selection export does not overwrite the stored preference.
    if (binaryCheck.isEnabled2())
      settings.setIncludeIgnoredDirectories(binaryCheck.isChecked());
    return new ExportBackupTask(createOperation(), new ExportEntryCollector(targetFile, selection), callback, context);
  }

  /**
   * A ZIP export gets the chosen file and the two include flags. A directory export also gets the
   * wipe-directory flag and the context.
   */
  private FileTreeTask createOperation() {
    boolean deleteChosen = deleteCheck.isChecked();
    boolean binaryChosen = binaryCheck.isChecked();
    if (localRadio.isChosen())
      return new ZipArchiveTask(targetFile,
          localChooser.getSelectedFile(),
          deleteChosen,
          binaryChosen);
    boolean compressChosen = compressCheck.isChecked();
    return new ExtractFilesTask(targetFile,
        remoteChooser.getStoredFile(),
        compressChosen,
        deleteChosen,
        binaryChosen,
        context);
  }

  /**
   * Builds a chooser filter limited to "*.zip" files.
   */
  private static FileResolver createZipFilter() {
    ExtensionPattern pattern = new ExtensionPattern("Zip-files (*.zip)", "*.zip");
    return FileChooserBase.createWithView(pattern, null, pattern, null);
  }
}
