/*
 * Edits nine colors of a ConflictBackgroundSettings through ColorProperty fields. loadFrom reads
 * one getter into each field and saveTo writes each field through one setter, in the same field
 * order. buildPanel arranges the fields under foreground and background separators with a reset
 * button below, and bind attaches every field to a Binding. The reset button is built from a
 * ShowNewItemTask that receives this panel.
 */
package calmelio;

import javax.swing.JComponent;

public final class OptionsPanel2
{
  private final ColorProperty hostField =
        new ColorProperty(UiStrings.textLabel());
  private final ColorProperty portField =
        new ColorProperty(UiStrings.whitespaceLabel());
  private final ColorProperty userField =
        new ColorProperty(UiStrings.editableLabel());
  private final ColorProperty pathField =
        new ColorProperty(UiStrings.readOnlyLabel());
  private final ColorProperty rootField =
        new ColorProperty(UiStrings.gutterLabel());
  private final ColorProperty moduleField =
        new ColorProperty(UiStrings.modifiedLabel());
  private final ColorProperty branchField =
        new ColorProperty(UiStrings.addedLabel());
  private final ColorProperty tagField =
        new ColorProperty(UiStrings.removedLabel());
  private final ColorProperty dateField =
        new ColorProperty(MenuLabels.labelConflict());
  private final TimedAction2 settingsPanel = new ShowNewItemTask(this);

  public OptionsPanel2()
  {
    // Gives the task the reset label; buildPanel creates its button from this task.
    settingsPanel.setName(MenuLabels.labelReset());
  }

  public void loadFrom(ConflictBackgroundSettings settings)
  {
    hostField.setColor(settings.getSelectedBackground());
    portField.setColor(settings.getSelectedForeground());
    userField.setColor(settings.getBackground());
    pathField.setColor(settings.getForeground());
    rootField.setColor(settings.getGutterBackground());
    moduleField.setColor(settings.getBackgroundColor());
    branchField.setColor(settings.getForegroundColor());
    tagField.setColor(settings.getBorderColor());
    dateField.setColor(settings.getColor());
  }

  public void saveTo(ConflictBackgroundSettings settings)
  {
    settings.setTextColor(hostField.getColor());
    settings.setWhitespaceColor(portField.getColor());
    settings.setEditableBackground(userField.getColor());
    settings.setReadOnlyBackground(pathField.getColor());
    settings.setGutterBackground(rootField.getColor());
    settings.setModifiedColor(moduleField.getColor());
    settings.setAddedColor(branchField.getColor());
    settings.setRemovedColor(tagField.getColor());
    settings.setConflictBackground(dateField.getColor());
  }

  public JComponent buildPanel()
  {
    ComponentList fg = new ComponentList();
    GridPanelBuilder panel = new GridPanelBuilder();
    // Four content columns with three gaps make seven grid columns, which is why the separators
    // and the button span 7; all four columns share one ComponentList.
    panel.addColumn(0, fg);
    panel.addColumnGap();
    panel.addColumn(0, fg);
    panel.addColumnGap();
    panel.addColumn(0, fg);
    panel.addColumnGap();
    panel.addColumn(0, fg);
    panel.addRow();
    panel.addGap();
    panel.addRow();
    panel.addLargeGap();
    panel.addRow();
    panel.addGap();
    panel.addRow();
    panel.addGap();
    panel.addRow();
    // Rows alternate with gaps, with indices 0 to 10, and the dialog-sized gap at index 9 sets the
    // button row apart from the color rows.
    panel.addCustomGap(Spacing.getInstance().getDialogSpacing());
    panel.addRow();

    // The foreground separator takes row 0 and its two fields row 2. The background separator
    // takes row 4, with three fields in row 6 and four in row 8.
    panel.add(LabelSeparatorPanel.create(UiStrings.foregroundLabel()), 0, 0, 1, 7);

    panel.add(hostField.getToolbar(), 2, 0);
    panel.add(portField.getToolbar(), 2, 2);

    panel.add(LabelSeparatorPanel.create(UiStrings.backgroundLabel()), 4, 0, 1, 7);

    panel.add(userField.getToolbar(), 6, 0);
    panel.add(pathField.getToolbar(), 6, 2);
    panel.add(rootField.getToolbar(), 6, 4);
    panel.add(moduleField.getToolbar(), 8, 0);
    panel.add(branchField.getToolbar(), 8, 2);
    panel.add(tagField.getToolbar(), 8, 4);
    panel.add(dateField.getToolbar(), 8, 6);

    // The reset button fills row 10 across all seven columns.
    panel.add(ButtonFactory.createButton(settingsPanel), 10, 0, 1, 7, true, true, true, false);

    return panel.getContainer();
  }

  public void bind(Binding fo)
  {
    hostField.attachTo(fo);
    portField.attachTo(fo);
    userField.attachTo(fo);
    pathField.attachTo(fo);
    rootField.attachTo(fo);
    moduleField.attachTo(fo);
    branchField.attachTo(fo);
    tagField.attachTo(fo);
    dateField.attachTo(fo);
  }
}
