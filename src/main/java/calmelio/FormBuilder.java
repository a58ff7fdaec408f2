/*
 * Lays out editors in a grid: a field's label goes in its own cell and its toolbar two columns to
 * the right, leaving a gap column between them. The static helpers build one-editor forms from a
 * label column, a label gap and a field column.
 */
package calmelio;

import javax.swing.JComponent;

public class FormBuilder extends GridPanelBuilder {
  /**
   * Constructors that take no container pass null, and explicitRows defaults to false.
   */
  public FormBuilder() {
    this(null);
  }

  public FormBuilder(final boolean explicitRows) {
    this(null, explicitRows);
  }

  public FormBuilder(final JComponent container) {
    this(container, false);
  }

  public FormBuilder(final JComponent container, final boolean explicitRows) {
    super(container, explicitRows);
  }

  public final void addField(
    final ViewPanel2 editor,
    final int row,
    final int column,
    final int rowSpan,
    final int columnSpan
  ) {
    // The spans are passed in swapped order to match placeField's columnSpan-then-rowSpan
    // parameters.
    placeField(editor, row, column, columnSpan, rowSpan, editor.isEnabled());
  }

  public final void addField(
    final ViewPanel2 editor,
    final int row,
    final int column
  ) {
    addField(editor, row, column, 1, 1);
  }

  /**
   * Places an editor's label and toolbar like addField.
   */
  public final void add(final ViewPanel2 editor, final int row, final int column) {
    addField(editor, row, column);
  }

  /**
   * Example: addField(e, 2, 0) with a label puts the label at (2,0) and the toolbar one column
   * wide at (2,2); without a label the toolbar starts at (2,0) and spans three columns, covering
   * the label and gap cells.
   */
  private void placeField(
    final ViewPanel2 editor,
    final int row,
    int column,
    int columnSpan,
    final int rowSpan,
    final boolean enabled
  ) {
    final JComponent component = editor.getComponent();

    // the label takes its own cell; without one the editor spans the freed space
    if (component != null) {
      addComponent(component, row, column, 1, 1, false, true, false, true);
      column += 2;
    }
    else {
      columnSpan += 2;
    }

    // The two multiRow arguments differ only for fields spanning more than one row.
    final boolean multiRow = rowSpan > 1;
    addComponent(editor.getToolbar(), row, column, rowSpan, columnSpan, multiRow, true, multiRow, enabled);
  }

  /**
   * Builds a three-column, one-row grid and places the editor at row 0, column 0; a null editor
   * throws.
   */
  public static JComponent simpleForm(final ViewPanel2 editor) {
    if (editor == null) {
      throw new NullPointerException("editor must not be null");
    }

    final FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.fixedColumnAtLabelGap();
    builder.addFillColumn();
    builder.endRow();
    builder.addField(editor, 0, 0);

    return builder.getContainer();
  }

  public static JComponent indentedForm(final ViewPanel2 editor) {
    if (editor == null) {
      throw new NullPointerException("editor must not be null");
    }

    final FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.fixedColumnAtLabelGap();
    builder.addFillColumn();
    builder.endRow();
    builder.addField(editor, 0, 0);

    return builder.getContainer();
  }

  /**
   * A visible editor gets a line break and a field spanning two rows. In either case an enabled
   * editor gets a fill column for its field and a disabled one a plain column.
   */
  public static JComponent conditionalForm(final ViewPanel2 editor) {
    if (editor == null) {
      throw new NullPointerException("editor must not be null");
    }

    if (editor.isVisible()) {
      final FormBuilder builder = new FormBuilder();
      builder.addColumn();
      builder.fixedColumnAtLabelGap();

      if (editor.isEnabled()) {
        builder.addFillColumn();
      }
      else {
        builder.addColumn();
      }

      builder.endRow();
      builder.addLineBreak();
      builder.addField(editor, 0, 0, 2, 1);

      return builder.getContainer();
    }
    else {
      final FormBuilder builder = new FormBuilder();

      builder.addColumn();
      builder.fixedColumnAtLabelGap();

      if (editor.isEnabled()) {
        builder.addFillColumn();
      }
      else {
        builder.addColumn();
      }

      builder.endRow();
      builder.addField(editor, 0, 0);

      return builder.getContainer();
    }
  }
}
