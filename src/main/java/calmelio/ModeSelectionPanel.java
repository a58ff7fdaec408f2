/*
 * Dialog panel for adding files. It offers auto, text or binary transfer mode plus a keyword
 * substitution mode. Choosing binary disables the substitution choice. Confirming a forced text or
 * binary mode first asks the user, and buildSettings turns the choices into a JobFactory.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ModeSelectionPanel extends ToolbarButtonBase implements Visitor {
  private final ModeRadioGroup sourcePanel = new ModeRadioGroup();
  private final RadioOption firstRadio;
  private final RadioOption secondRadio;
  private final RadioOption thirdRadio;
  private final KeywordSubstitutionOption config;
  private final SelectionHandler5 options;

  public ModeSelectionPanel(KeywordSubstitutionOption config, SelectionHandler5 options) {
    this.config = Preconditions.checkNotNull(config);
    this.options = Preconditions.checkNotNull(options);
    setTitle(AddCommandStrings.getAddName());
    ButtonGroup group = new ButtonGroup();
    firstRadio = new RadioOption(AddCommandStrings.getAutoDetectDescription(), group);
    secondRadio = new RadioOption(AddCommandStrings.getTextModeDescription(), group);
    thirdRadio = new RadioOption(AddCommandStrings.getBinaryModeDescription(), group);
    firstRadio.addListener(this);
    secondRadio.addListener(this);
    thirdRadio.addListener(this);
    // Auto-detect is the default choice.
    firstRadio.choose();
    setInitialFocus(firstRadio);
    findPaneAdapter().setName(AddCommandStrings.getAddTitle());
    build();
  }

  protected JComponent createPanel() {
    // The substitution group and all three radios join one Binding, which is built before the form
    // is laid out.
    Binding state = Binding.create();
    sourcePanel.addToGroup(state);

    firstRadio.addTo(state);
    secondRadio.addTo(state);
    thirdRadio.addTo(state);
    state.build();

    FormBuilder builder = new FormBuilder();
    builder.addGapColumn();
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addHalfGap();
    builder.addRow();
    builder.addRow();
    builder.addRow();
    builder.addLargeGapRow();
    builder.addRow();
    builder.addHalfGap();
    builder.addRow();
    builder.addField(LabelSeparatorPanel.create(AddCommandStrings.getFileTypesTitle()), 0, 0, 1, 4);
    builder.addField(firstRadio, 2, 1);
    builder.addField(secondRadio, 3, 1);
    builder.addField(thirdRadio, 4, 1);
    builder.addField(LabelSeparatorPanel.create(AddCommandStrings.getKeywordSubstitutionTitle()), 6, 0, 1, 4);
    builder.addField(sourcePanel.buildPanel(), 8, 1, 1, 3);
    return builder.build();
  }

  public void visit(ViewPanel2 view) {
    // Only changes to the three radios affect whether the substitution panel is enabled.
    if (view == firstRadio || view == secondRadio || view == thirdRadio) {
      boolean thirdMode = thirdRadio.isChosen();
      sourcePanel.setEnabled(!thirdMode);
    }
  }

  protected void reset() {
    super.reset();
    // Each reset restores the substitution mode from config, discarding the previous selection.
    sourcePanel.setSelectedMode(config.getSubstitution());
  }

  protected void confirm() {
    if (thirdRadio.isChosen()) {
      // If the user declines, returns without calling super.confirm, so the choice can still be
      // changed.
      if (!DialogHelper.showConfirmDialog(AddCommandStrings.getAddBinaryTitle(), AddCommandStrings.getTextAsBinaryQuestion(), AddCommandStrings.getTextAsBinaryWarning(), AddCommandStrings.getConfirmButtonText(), false, options)) {
        return;
      }
    } else if (secondRadio.isChosen()) {
      if (!DialogHelper.showConfirmDialog(AddCommandStrings.getAddTextTitle(), AddCommandStrings.getBinaryAsTextQuestion(), AddCommandStrings.getBinaryAsTextWarning(), AddCommandStrings.getConfirmButtonText(), true, options)) {
        return;
      }
    }
    super.confirm();
  }

  public JobFactory buildSettings() {
    // The second radio maps to TEXT and the third to BINARY; anything else, including the default
    // first radio, maps to AUTO.
    TransferMode mode;
    if (secondRadio.isChosen()) {
      mode = TransferMode.TEXT;
    } else if (thirdRadio.isChosen()) {
      mode = TransferMode.BINARY;
    } else {
      mode = TransferMode.AUTO;
    }
    return new JobFactory(mode, sourcePanel.getSelectedMode());
  }
}
