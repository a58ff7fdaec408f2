/*
 * Commit panel titled with the smart-commit label. Its content is the file panel bound to a fresh
 * binding. Its options form stacks four check boxes, then the update-time field, in a four-column
 * grid.
 */
package calmelio;

import javax.swing.JComponent;

final class ButtonBarPanel extends CommitPanel
{
  public ButtonBarPanel(SelectionHandler5 ctx)
  {
    super(ctx, true);
    setTitle(CommitTexts.smartCommitLabel());

    build();
  }

  @Override
  protected JComponent createContentComponent()
  {
    Binding binding = Binding.create();
    filePanel.setModel(binding);
    // The binding is applied after setModel, so the file panel already holds it when its values
    // are pushed.
    binding.apply();
    return filePanel.getComponent();
  }

  @Override
  protected JComponent createOptionsPanel(
    CheckBoxField suppressCvsField,
    RefreshJob updateTimeField,
    CheckBoxField keepExpandedField,
    CheckBoxField updateAfterCommitField,
    CheckBoxField keepEolField)
  {
    // All five option fields share one top-level binding, so they are applied together.
    Binding binding = Binding.createTopLevel();
    keepEolField.addTo(binding);
    keepExpandedField.addTo(binding);
    updateAfterCommitField.addTo(binding);
    suppressCvsField.addTo(binding);
    updateTimeField.addTo(binding);

    // Columns: indent, label, gap, fill. Component rows sit at indexes 0, 2, 4, 6 and 8, with gap
    // rows between them; the larger gap at row 7 sets the update-time field apart.
    FormBuilder builder = new FormBuilder();
    builder.addIndentColumn();
    builder.addLabelColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addComponentRow();
    builder.addSmallGapRow();
    builder.addComponentRow();
    builder.addSmallGapRow();
    builder.addComponentRow();
    builder.addLargeGapRow();
    builder.addComponentRow();
    builder.addSmallGapRow();
    builder.addComponentRow();

    // Each check box sits on its own component row, starting in column 0 and spanning all four
    // columns.
    builder.add(keepEolField.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.add(keepExpandedField.getComponent(), 2, 0, 1, 4, true, true, true, false);
    builder.add(updateAfterCommitField.getComponent(), 4, 0, 1, 4, true, true, true, false);
    builder.add(suppressCvsField.getComponent(), 6, 0, 1, 4, true, true, true, false);

    // The update-time field goes on the last component row, starting at the label column after the
    // indent.
    builder.addField(updateTimeField, 8, 1);

    return builder.getPanel();
  }
}
