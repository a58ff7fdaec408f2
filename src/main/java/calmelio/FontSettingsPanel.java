/*
 * Settings panel for font family, size and text smoothing, with a live preview. A change in any
 * field reaches visit, which calls refreshPreview. refreshPreview writes the fields into a private
 * FontSettings that was handed to the preview's colour scheme, then repaints. loadState fills the
 * fields with updating set, so their listeners skip the refresh, and refreshes once at the end.
 * saveState checks that the size lies between 6 and 40 before writing anything.
 */
package calmelio;

import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.BadLocationException;

public final class FontSettingsPanel implements Visitor {
  /**
   * Passed to the preview's DefaultColorScheme at construction; refreshPreview writes into it
   * before each repaint.
   */
  private final FontSettings state = new FontSettings();
  final ComboField fontCombo = new ComboField(SettingsStrings.getFontFamilyLabel());
  private final AutoCompleteComboField sizeCombo;
  private final CheckBoxField styleBox;
  private final EditorViewport previewPane;
  /**
   * True only while loadState sets the fields, so that each field change does not trigger its own
   * preview refresh.
   */
  boolean updating;

  public FontSettingsPanel() {
    JComboBox box = fontCombo.getComboBox();
    box.setRequestFocusEnabled(true);
    box.addFocusListener(new ComboFocusHandler(this, box));
    sizeCombo = new AutoCompleteComboField(SettingsStrings.getFontSizeLabel());
    sizeCombo.setEditable2(true);
    // sizes up to 20 in steps of one, above that in steps of two
    int i = 6;
    // Trace: after 20 is added, the increment gives 21 and the extra one gives 22. The list
    // therefore runs 6 to 20, then 22, 24 and on to 40; the loop ends at 42.
    while (i <= 40) {
      sizeCombo.addItem(String.valueOf(i));
      if (++i > 20) {
        ++i;
      }
    }
    styleBox = new CheckBoxField(SettingsStrings.getSmoothTextLabel());
    previewPane = EditorViewport.create(new DefaultColorScheme(state), new EditorSettings());
    previewPane.getEditor().setDocument(createSampleDocument());
    fontCombo.addListener(this);
    sizeCombo.addListener(this);
    styleBox.addListener(this);
  }

  public void visit(ViewPanel2 event) {
    if (updating) {
      return;
    }
    refreshPreview();
  }

  public void loadState(FontSettings settings) {
    updating = true;
    try {
      String family = settings.getLabel();
      // An empty combo is seeded with the stored family so that setSelectedValue has an item to
      // select.
      if (fontCombo.getItemCount() == 0) {
        fontCombo.setItems(Collections.singletonList(family));
      }
      fontCombo.refresh();
      fontCombo.setSelectedValue(family);
      sizeCombo.setText(String.valueOf(settings.getColumns()));
      styleBox.setChecked(settings.isEditable());
    } finally {
      updating = false;
    }
    refreshPreview();
  }

  public void saveState(FontSettings settings) throws ValidationException {
    // Throws ValidationException for text that is not an integer from 6 to 40. The size is parsed
    // first, so a bad size fails even when no family is selected.
    int size = IntegerOption.parse(sizeCombo.getText(), SettingsStrings.getFontSizeHint(), sizeCombo, 6, 40);
    String family = (String) fontCombo.getSelectedValue();
    // With no family selected, settings are left entirely unchanged, including size and smoothing.
    if (family == null) {
      return;
    }
    settings.setFontFamily(family);
    settings.setFontSize(size);
    settings.setAntialiasing(styleBox.isChecked());
  }

  public JComponent buildPanel() {
    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.fixedColumnAtLabelGap();
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.fixedColumnAtLabelGap();
    builder.addColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addSmallGapRow();
    builder.addFillRow();
    builder.addField(fontCombo, 0, 0);
    builder.addField(sizeCombo, 0, 4);
    builder.addField(styleBox.getComponent(), 2, 0, 1, 7, true, true, true, false);
    builder.addField(new JLabel(SettingsStrings.getPreviewLabel()), 4, 0, 1, 7);
    builder.addField(previewPane.getScrollPane(), 6, 0, 1, 7);
    return builder.build();
  }

  public void addTo(Binding manager) {
    fontCombo.addTo(manager);
    sizeCombo.addTo(manager);
    styleBox.addTo(manager);
  }

  private void refreshPreview() {
    try {
      // An invalid size is swallowed here, so the preview keeps its last valid state.
      saveState(state);
      previewPane.getEditor().refreshAll();
    } catch (ValidationException e) {
    }
  }

  private Document2 createSampleDocument() {
    StringBuilder builder = new StringBuilder();
    // Builds the printable ASCII range from space to 0x7F in rows of 16. A newline goes before
    // each char whose low four bits are zero, except the first, which gives six lines.
    for (char c = ' '; c < '\u0080'; c++) {
      if ((c & 0xf) == 0 && builder.length() > 0) {
        builder.append('\n');
      }
      builder.append(c);
    }
    String text = builder.toString();
    Document2 document = new Document2(LineFormat.INSTANCE, EditableDocument.createDefault(), new CharBlockList(), Encoding.INSTANCE);
    document.putProperty("", DocumentProperties.DEFAULT);
    // An empty document has no line to insert into.
    document.append("", new ZeroRankItem());
    try {
      document.insertString(0, text, null);
    } catch (BadLocationException e) {
      // The offset is always 0 in a document just given a line, so the failure is wrapped as
      // unchecked.
      throw new UnknownTokenException(e);
    }
    return document;
  }
}
