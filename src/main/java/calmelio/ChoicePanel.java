package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel with two independent radio groups: head/tip, and tag/branch together with the name field.
 */
final class ChoicePanel extends ToolbarButtonBase implements Visitor {

  private final RadioOption headRadio;

  private final RadioOption tipRadio;

  private final RadioOption tagRadio;

  private final RadioOption branchRadio;

  private final ConfigurableTextField nameField;


  public ChoicePanel() {
    this.setTitle(IgnoreStrings.getIgnoreLabel());

    // Head and tip form one exclusive group, and head is chosen by default.
    final ButtonGroup buttonGroup1 = new ButtonGroup();
    this.headRadio = new RadioOption(IgnoreStrings.getLocalCvsIgnoreLabel(), buttonGroup1);
    this.tipRadio = new RadioOption(IgnoreStrings.getGlobalCvsIgnoreLabel(), buttonGroup1);
    this.headRadio.choose();

    // Tag and branch form a second group that is separate from the first.
    final ButtonGroup buttonGroup2 = new ButtonGroup();
    this.tagRadio = new RadioOption(IgnoreStrings.getIgnoreExplicitlyLabel(), buttonGroup2);
    this.branchRadio = new RadioOption(IgnoreStrings.getIgnorePatternLabel(), buttonGroup2);
    this.nameField = new ConfigurableTextField("   ");

    // Listeners must be registered before tag is chosen, so that visit can disable the name field
    // at start-up.
    this.tagRadio.addListener(this);
    this.branchRadio.addListener(this);
    this.tagRadio.choose();

    // initPanel is called last because createPanel uses every radio and field assigned above.
    this.build();
  }

  @Override
  protected JComponent createPanel() {
    // All four radios join the Binding group before apply, so their state is set together.
    final Binding group = Binding.create();
    this.headRadio.addTo(group);
    this.tipRadio.addTo(group);
    this.tagRadio.addTo(group);
    this.branchRadio.addTo(group);
    group.apply();

    final FormBuilder fb = new FormBuilder();
    fb.setPadding(/* pixels=*/ 10);
    fb.beginForm();
    fb.beginSection();
    fb.beginRow();
    fb.addField(LabelSeparatorPanel.create(IgnoreStrings.getHowToIgnoreTitle()),
                fb.currentRow(),
                /* fromColumn=*/ 0,
                /* colSpan=*/ 1,
                /* componentAlignment=*/ 4);
    fb.nextRow();
    fb.addField(this.tagRadio, fb.currentRow(), /* fromColumn=*/ 1);
    fb.nextRow();
    int currentRow = fb.currentRow();
    // The branch radio and the name field share one row, with the field in column 3.
    fb.addField(this.branchRadio.getToolbar(),
                currentRow,
                /* fromColumn=*/ 1);
    fb.addField(this.nameField.getTextComponent(),
                currentRow,
                /* fromColumn=*/ 3);
    fb.endSection();
    fb.addField(LabelSeparatorPanel.create(IgnoreStrings.getCvsIgnoreFileLabel()),
                fb.currentRow(),
                /* fromColumn=*/ 0,
                /* colSpan=*/ 1,
                /* componentAlignment=*/ 4);
    fb.nextRow();
    fb.addField(this.headRadio, fb.currentRow(), /* fromColumn=*/ 1);
    fb.nextRow();
    fb.addField(this.tipRadio, fb.currentRow(), /* fromColumn=*/ 1);

    return fb.build();
  }

  @Override
  public void onHide() {
    super.onHide();
    // When hiding, an active name field is left editable.
    if (this.nameField.isActive()) {
      this.nameField.setEditable2(true);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Visitor Methods
  ////////////////////////////////////////////////////////////////

  @Override
  public void visit(final ViewPanel2 b) {
    // Only a chosen radio changes the field. Tag disables it, and branch enables it and makes it
    // editable.
    if (b == this.tagRadio && this.tagRadio.isChosen()) {
      this.nameField.setEnabled4(/* enable=*/ false);
    } else if (b == this.branchRadio && this.branchRadio.isChosen()) {
      this.nameField.setEnabled4(/* enable=*/ true);
      this.nameField.setEditable2(/* editable=*/ true);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Getters / Setters
  ////////////////////////////////////////////////////////////////

  /**
   * Returns true if and only if the tip radio button is chosen.
   */
  public boolean isBranchSelected() {
    return this.tipRadio.isChosen();
  }

  /**
   * Returns the text of the name field if the branch radio button is
   * chosen, otherwise null.
   *
   * @see #setBranchName
   */
  public String getBranchName() {
    // If the branch radio is chosen, read the field text.
    // Otherwise, return null.
    if (this.branchRadio.isChosen()) {
      // readText is reached only when the branch radio is chosen; otherwise null is returned.
      return this.nameField.readText();
    } else {
      return null;
    }
  }

  /**
   * Sets the state of the panel and the name in the text field.
   * If the tag is not null, it is set in the text field and the
   * branch radio button is chosen. If tag is null, the tag radio
   * button is chosen. In both cases the chosen button is passed
   * to {@link #visit}.
   *
   * @see #getBranchName
   */
  public void setBranchName(String tag) {
    if (tag != null) {
      this.nameField.setText(tag);
      this.branchRadio.choose();
      // visit is called directly so the field state matches even if choose fires no event.
      this.visit(this.branchRadio);
    } else {
      this.tagRadio.choose();
      this.visit(this.tagRadio);
    }
  }

}
