/*
 * Form section that offers a new change set as a radio option in a shared button group, along with
 * a comment panel and two check boxes that only matter while that option is chosen. Callers bind
 * it to a model with addStateListener, validate it with commit, and get a QueryFactory from
 * buildChangeSet. buildChangeSet returns null unless the option is chosen and the panel's title is
 * non-null. updateEnabledState keeps the panel and boxes in step with the option.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ChangeSetForm {
  
  private final RadioOption       nameField;
  private final ViewComponent commentPanel;
  private final CheckBoxField     primaryOption;
  private final CheckBoxField     secondaryOption;
  
  public ChangeSetForm(ButtonGroup group, ViewComponent changeSetInfoPanel, boolean withEmptyOption) {
    Preconditions.checkNotNull(group);
    Preconditions.checkNotNull(changeSetInfoPanel);
    this.nameField = new RadioOption("New Change Set", group);
    this.commentPanel = changeSetInfoPanel;
    // The title starts empty; buildChangeSet later reads it back as the description.
    this.commentPanel.setTitle("");

    this.primaryOption = new CheckBoxField(ChangeSetMessages.getDeleteEmptyLabel());
    this.primaryOption.setChecked(true);
    this.secondaryOption = new CheckBoxField(ChangeSetMessages.getCommittableOnlyLabel());
    // The committable-only box starts checked exactly when no empty option is offered, so
    // withEmptyOption false means checked.
    this.secondaryOption.setChecked(!withEmptyOption);
  }
  
  public JComponent getNamePanel() {
    return nameField.getToolbar();
  }

  public ActionFactory buildChangeSet() {
    // Null both when the option isn't chosen and when the panel's title is null; either way no
    // factory is built.
    String describeWith = isNameEntered() ? commentPanel.getTitle() : null;
    if (describeWith == null) {
      return null;
    }
    boolean primaryChecked = primaryOption.isChecked();
    boolean secondaryChecked = secondaryOption.isChecked();
    return new QueryFactory(this, describeWith, primaryChecked, secondaryChecked);
  }

    
  public JComponent getCommentComponent() {
    if (isNameEntered()) {
      return commentPanel.getHeaderPanel();
    }
    return null;
  }

  public void reset() {
    nameField.choose();
  }

  public void addListener(Visitor listener) {
    nameField.addListener(listener);
  }
  
  public void addStateListener(Binding model) {
    nameField.addTo(model);
    commentPanel.setModel(model);
    primaryOption.addTo(model);
    secondaryOption.addTo(model);
  }
  
  public void commit() throws ValidationException {
    if (nameField.isChosen()) {
      // The comment panel is only loaded, and so can only fail validation, while the option is
      // chosen.
      commentPanel.load();
    }
  }
  
  public void requestFocus() {
    if (!nameField.isChosen()) {
      return;
    }
    JComponent component = commentPanel.getHeaderPanel();
    if (component != null) {
      component.requestFocusInWindow();
    }
  }
  
  public JComponent buildPanel() {
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    // Rows 0, 2 and 4 hold the fields, with the gap rows added above at 1 and 3.
    builder.addField(commentPanel.getComponent(), 0, 0);
    builder.placeField(primaryOption.getComponent(), 2, 0, 1, 1, true, true, true, false);
    builder.placeField(secondaryOption.getComponent(), 4, 0, 1, 1, true, true, true, false);
    return builder.build();
  }

  public void updateEnabledState() {
    boolean nameEntered = isNameEntered();
    commentPanel.setBusy(nameEntered);
    primaryOption.setEnabled(nameEntered);
    secondaryOption.setEnabled(nameEntered);
  }
  
  private boolean isNameEntered() {
    return nameField.isChosen();
  }
  
}
