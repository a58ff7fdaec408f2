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
    setTitle(CompareOptionLabels.titleLabel());
    flagField = new CheckBoxField(CompareOptionLabels.flagLabel());
    // flagField starts checked and modeField unchecked; scopeField keeps the CheckBoxField
    // default. setup sets flagField again anyway.
    flagField.setChecked(true);
    modeField = new CheckBoxField(CompareOptionLabels.modeLabel());
    modeField.setChecked(false);
    scopeField = new CheckBoxField(CompareOptionLabels.scopeLabel());
    buildUi();
  }

  /**
   * Only flagField and the superclass file panel appear here. The other two check boxes go into
   * the options panel.
   */
  @Override
  protected JComponent createContentComponent()
  {
    Binding fo = Binding.create();
    flagField.addTo(fo);
    filePanel.addTo(fo);
    fo.finish();

    FormBuilder panel = new FormBuilder();
    panel.addFillColumn();
    panel.addRow();
    panel.addLargeGap();
    panel.addFillRow();
    panel.add(flagField.getComponent(), 0, 0, 1, 1, true, true, true, false);
    panel.add(filePanel.getComponent(), 2, 0);
    return panel.getContainer();
  }

  /**
   * Uses the full layout only when all five superclass fields are there. If any one is null, only
   * mode and scope are shown.
   */
  @Override
  protected JComponent createOptionsPanel(CheckBoxField field,
                                          SortedListPanel sortedListSelectionModel,
                                          CheckBoxField field1,
                                          CheckBoxField field2,
                                          CheckBoxField checkBoxField3)
  {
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
  protected void fillOptions(CompareSettings options)
  {
    super.fillOptions(options);
    options.setFlag(flagField.isChecked());
    options.setMode(modeField.isChecked());
    options.setScope(scopeField.isChecked());
  }

  /**
   * With overwrite, the current selection is preselected; otherwise nothing is. For special
   * entries the flag is forced off and locked.
   */
  public void setup(FileEntry entry, Controller context,
                    ActionHandler4 outputHandler, boolean overwrite)
  {
    super.initialize(FileGroup.collectGroups(entry.getFiles(), true, true, true),
                     null, context,
                     overwrite ? TreeUtil.union((Iterable) entry.getSelection()) : Collections.emptySet(),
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

  private JComponent buildFullLayout(CheckBoxField field, SortedListPanel sortedListSelectionModel,
                                     CheckBoxField field1, CheckBoxField field2,
                                     CheckBoxField checkBoxField3)
  {
    // The binding order here is separate from the row order below.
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
    panel.addColumnGap();
    panel.addComponentColumn();

    panel.addFillColumn();
    panel.addRow();

    panel.addGap();
    panel.addRow();

    panel.addGap();
    panel.addRow();

    panel.addLargeGap();
    panel.addRow();

    panel.addGap();
    panel.addRow();

    panel.addLargeGap();
    panel.addRow();

    panel.addGap();
    panel.addRow();

    // Check boxes sit on even rows 0 to 10 and span all 4 columns. The list panel goes at row 12
    // in column 1, with no row added for it here.
    panel.add(checkBoxField3.getComponent(), 0, 0, 1, 4, true, true, true, false);
    panel.add(modeField.getComponent(), 2, 0, 1, 4, true, true, true, false);
    panel.add(scopeField.getComponent(), 4, 0, 1, 4, true, true, true, false);
    panel.add(field1.getComponent(), 6, 0, 1, 4, true, true, true, false);
    panel.add(field2.getComponent(), 8, 0, 1, 4, true, true, true, false);
    panel.add(field.getComponent(), 10, 0, 1, 4, true, true, true, false);
    panel.add(sortedListSelectionModel, 12, 1);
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
    panel.addGap();
    panel.addRow();

    panel.add(modeField.getComponent(), 0, 0, 1, 1, true, true, true, false);
    panel.add(scopeField.getComponent(), 2, 0, 1, 1, true, true, true, false);
    return panel.getContainer();
  }
}
