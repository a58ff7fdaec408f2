/*
 * Offers a choice between the system's default encoding and a named one: two grouped radio buttons
 * and an auto-complete combo field that is enabled only while the custom button is selected.
 * setEncoding and getEncoding translate between that state and a name, where null stands for the
 * system default, and getEncoding rejects names the runtime cannot open streams with. The combo
 * choices are built once into a static list shared by all instances: a default entry first, then
 * each charset the runtime reports. buildTopPanel and buildInputPanel lay out the controls, and
 * addTo registers the buttons with a Binding.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public final class EncodingChooser implements ActionListener {
  
  
  public EncodingChooser() {
    this("Encoding for Local Text Files");
  }
  
  
  public EncodingChooser(String title) {
    this.title = title;
    systemDefaultButton = new JRadioButton("Use system's default encoding");
    // Both buttons report to actionPerformed, so every toggle refreshes whether the field is
    // enabled.
    systemDefaultButton.addActionListener(this);
    customEncodingButton = new JRadioButton(Localizer.translateLabel("Use following encoding"));
    customEncodingButton.addActionListener(this);
    encodingField = new AutoCompleteComboField("");
    encodingField.setColumnCount(10);
    SwingUtils.lockSizeToPreferred(encodingField.getToolbar());
    for (Iterator i = buildEncodingChoices().iterator(); i.hasNext();) {
      DisplayableItem choice = (DisplayableItem) i.next();
      encodingField.addItem(choice);
    }
    ButtonGroup group = new ButtonGroup();
    group.add(systemDefaultButton);
    group.add(customEncodingButton);
    // Runs after the ButtonGroup is set up, so the chooser starts on the system default with the
    // field disabled.
    setEncoding(null);
  }
  
  
  private final String title;
  
  
  private final JRadioButton systemDefaultButton;

  
  private final JRadioButton customEncodingButton;
  
  
  private final AutoCompleteComboField encodingField;
  
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    updateFieldEnabled();
  }
  
  
  public String getEncoding() throws ValidationException {
    if (systemDefaultButton.isSelected()) {
      return null;
    } else {
      String encoding = encodingField.getText();
      // Opening a reader and a writer rejects encodings the runtime does not support.
      try {
        new InputStreamReader(new EmptyInputStream(), encoding).close();
        new OutputStreamWriter(NullOutputStream.INSTANCE, encoding).close();
      } catch (IOException ioe) {
        // An unsupported name makes the reader or writer constructor throw
        // UnsupportedEncodingException, an IOException, which is reported against the field.
        throw new ValidationException(encodingField, "Please enter a valid encoding.");
      }
      return encoding;
    }
  }
  
  /**
   * A null name selects the system default and leaves the field text as it was; any other name
   * selects the custom button and fills the field.
   */
  public void setEncoding(String encoding) {
    if (encoding != null) {
      customEncodingButton.setSelected(true);
      encodingField.setText(encoding);
    } else {
      systemDefaultButton.setSelected(true);
    }
    updateFieldEnabled();
  }
  
  
  /**
   * Label of the first choice; it is read only when the shared choice list is first built, so a
   * later change does not reach an existing list.
   */
  public static String defaultEncodingName = "System-Default";
  
  
  public JComponent buildTopPanel(ComponentList redirectUiSettings) {
    GridPanelBuilder builder = new GridPanelBuilder();
    ComponentList inputUiSettings = new ComponentList();
    // Column 0 follows redirectUiSettings, and the fresh inputUiSettings is used for row 0 here
    // and again for row 0 inside buildInputPanel.
    builder.addSettingsColumn(0, redirectUiSettings);
    builder.addGapColumn();
    builder.addPreferredColumn();
    builder.addGapColumn();
    builder.addFillingColumn();
    builder.addSettingsRow(0, inputUiSettings);
    builder.addGapRow();
    builder.addRemainingRow();
    builder.add(FormLabel.create(title), 0, 0);
    builder.addSpanning(buildInputPanel(inputUiSettings), 0, 2, 3, 3);
    return builder.getContainer();
  }
  
  
  public JComponent buildInputPanel(ComponentList inputUiSettings) {
    GridPanelBuilder builder = new GridPanelBuilder();
    builder.addPreferredColumn();
    builder.addGapColumn();
    builder.addFillingColumn();
    builder.addSettingsRow(0, inputUiSettings);
    builder.addGapRow();
    builder.leadingIndex();
    builder.addSpanning(systemDefaultButton, 0, 0, 1, 3);
    builder.add(customEncodingButton, 2, 0);
    builder.addSpanningFilled(encodingField.getToolbar(), 2, 2, 1, 1, false, true, false, true);
    return builder.getContainer();
  }
  
  
  /**
   * Only the two radio buttons are registered; the field text is read through getEncoding.
   */
  public void addTo(Binding binding) {
    binding.register(systemDefaultButton);
    binding.register(customEncodingButton);
  }
  
  
  private void updateFieldEnabled() {
    // Called from actionPerformed and setEncoding, which keeps the field enabled exactly while the
    // custom button is selected.
    encodingField.setEnabled4(customEncodingButton.isSelected());
  }

  
  private static List encodingChoices;
  
  
  /**
   * Built on first use and then reused; Charset.availableCharsets returns a sorted map, so the
   * charset entries follow its key order after the default entry.
   */
  private static List buildEncodingChoices() {
    if (encodingChoices == null) {
      encodingChoices = new ArrayList();
      encodingChoices.add(new DisplayableItem(defaultEncodingName, FileUtils2.defaultEncoding()));
      Map charsets = Charset.availableCharsets();
      for (Iterator i = charsets.keySet().iterator(); i.hasNext();) {
        String name = (String) i.next();
        Charset set = (Charset) charsets.get(name);
        encodingChoices.add(new DisplayableItem(set.name(), name));
      }
    }
    return encodingChoices;
  }
  
}
