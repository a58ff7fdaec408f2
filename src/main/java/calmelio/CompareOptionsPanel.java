/*
 * Builds a commit options panel from three checkboxes and copies their states into a CommitAction3
 * in fillOptions, after the superclass has filled its own options. The constructor presets the
 * checkboxes and calls build() last, once every field exists. setup hands the entry's files to the
 * superclass and can preselect all of them. For special entries it also unchecks and locks the
 * first checkbox. createOptionsPanel uses a full grid when all five extra fields are supplied and
 * a two-row layout otherwise.
 */
package calmelio;

import java.util.Collections;

import javax.swing.JComponent;

/**
 * Panel for command options.
 *
 */
final class CompareOptionsPanel extends CommitPanel
{
  private final CheckBoxField flagField;
  private final CheckBoxField modeField;
  private final CheckBoxField scopeField;

  public CompareOptionsPanel(SelectionHandler5 jn, boolean favorites)
  {
    super(jn, favorites);
    setTitle(CommitTexts.commitTitle());
    flagField = new CheckBoxField(CommitTexts.recurseOption());
    // The first checkbox starts checked and the second unchecked, while the third keeps its
    // initial state.
    flagField.setChecked(true);
    modeField = new CheckBoxField(CommitTexts.forceCommitOption());
    modeField.setChecked(false);
    scopeField = new CheckBoxField(CommitTexts.runModuleOnServerOption());
    build();
  }

  @Override
  protected JComponent createContentComponent()
  {
    // All fields are added to the Binding before finish() is called, and the file panel is given
    // the same binding.
    Binding fo = Binding.create();
    flagField.addTo(fo);
    filePanel.setModel(fo);
    fo.finish();

    FormBuilder panel = new FormBuilder();
    panel.addFillColumn();
    panel.addRow();
    // Row indices count gap rows too: the checkbox sits in row 0, the large gap is row 1, and the
    // file panel goes into the filling row 2, which takes the extra height.
    panel.addLargeGap();
    panel.addFillRow();
    panel.add(flagField.getToolbar(), 0, 0, 1, 1, true, true, true, false);
    panel.add(filePanel.getComponent(), 2, 0);
    return panel.getContainer();
  }

  @Override
  protected JComponent createOptionsPanel(CheckBoxField field,
                                          RefreshJob sortedListSelectionModel,
                                          CheckBoxField field1,
                                          CheckBoxField field2,
                                          CheckBoxField checkBoxField3)
  {
    // Any null among the five fields falls back to the compact layout, which shows only the second
    // and third checkboxes.
    if ((field != null) && (sortedListSelectionModel != null) && (field1 != null)
        && (field2 != null) && (checkBoxField3 != null))
    {
      return buildFullLayout(field, sortedListSelectionModel, field1, field2, checkBoxField3);
    }
    else
    {
      return buildCompactLayout();
    }
  }

  @Override
  protected void fillOptions(CommitAction3 options)
  {
    super.fillOptions(options);
    options.setRecursive(flagField.isChecked());
    options.setForce(modeField.isChecked());
    options.setDryRun(scopeField.isChecked());
  }

  public void setup(FileEntry entry, Controller context,
                    ActionHandler4 outputHandler, boolean overwrite)
  {
    // With overwrite set, the union of the entry's files is passed as the preselected set;
    // otherwise nothing is preselected.
    super.initialize(entry.getAllFiles(),
                     null, context,
                     overwrite ? TreeUtil.union((Iterable) entry.getAllFiles()) : Collections.emptySet(),
                     outputHandler);

    if (entry.isSpecial())
    {
      flagField.setChecked(false);
      flagField.setEnabled(false);
    }
    else
    {
      flagField.setChecked(true);
      flagField.setEnabled(true);
    }
  }

  private JComponent buildFullLayout(CheckBoxField field, RefreshJob sortedListSelectionModel,
                                     CheckBoxField field1, CheckBoxField field2,
                                     CheckBoxField checkBoxField3)
  {
    Binding fo = Binding.create();
    checkBoxField3.addTo(fo);
    modeField.addTo(fo);
    scopeField.addTo(fo);
    field1.addTo(fo);
    field2.addTo(fo);
    field.addTo(fo);
    sortedListSelectionModel.addTo(fo);
    fo.finish();

    FormBuilder panel = new FormBuilder();
    panel.addLeadingColumn();
    panel.addColumn();
    panel.addComponentColumn();

    panel.addFillColumn();
    panel.addRow();

    // Seven content rows alternate with gap rows, so components land on even indices 0 through 12,
    // and each checkbox spans the four columns.
    panel.addGapRow();
    panel.addRow();

    panel.addGapRow();
    panel.addRow();

    panel.addLargeGap();
    panel.addRow();

    panel.addGapRow();
    panel.addRow();

    panel.addLargeGap();
    panel.addRow();

    panel.addGapRow();
    panel.addRow();

    panel.add(checkBoxField3.getToolbar(), 0, 0, 1, 4, true, true, true, false);
    panel.add(modeField.getToolbar(), 2, 0, 1, 4, true, true, true, false);
    panel.add(scopeField.getToolbar(), 4, 0, 1, 4, true, true, true, false);
    panel.add(field1.getToolbar(), 6, 0, 1, 4, true, true, true, false);
    panel.add(field2.getToolbar(), 8, 0, 1, 4, true, true, true, false);
    panel.add(field.getToolbar(), 10, 0, 1, 4, true, true, true, false);
    panel.addField(sortedListSelectionModel, 12, 1);
    return panel.getContainer();
  }

  private JComponent buildCompactLayout()
  {
    Binding fo = Binding.create();
    modeField.addTo(fo);
    scopeField.addTo(fo);
    fo.finish();

    FormBuilder panel = new FormBuilder();
    panel.addFillColumn();
    panel.addRow();
    panel.addGapRow();
    panel.addRow();

    panel.add(modeField.getToolbar(), 0, 0, 1, 1, true, true, true, false);
    panel.add(scopeField.getToolbar(), 2, 0, 1, 1, true, true, true, false);
    return panel.getContainer();
  }
}
