/*
 * Builds a preference page for the add command: a wrapped description of the keyword mode above a
 * radio group of modes. attach copies an option's substitution into the group and detach writes
 * the group's choice back to the option.
 */
package calmelio;

import javax.swing.JComponent;

public final class ConsolePanel
  implements NamedComponent
{
  private final ModeRadioGroup helper = new ModeRadioGroup();
  private final LicenseInfo source;
  
  public ConsolePanel(LicenseInfo source)
  {
    this.source = ((LicenseInfo)Preconditions.checkNotNull(source));
  }
  
  @Override
  public JComponent getComponent()
  {
    // Each build resets the choice to KEYWORD_VALUE, so attach must run after getComponent or the
    // option's value is overwritten.
    helper.setSelectedMode(KeywordMode2.KEYWORD_VALUE);
    FormBuilder builder = new FormBuilder();
    builder.addFillColumn();
    
    // The description wraps at 400 and takes the first row; a gap row separates it from the radio
    // panel.
    builder.addField(WrappedTextArea.createWrappedLabel(AddCommandStrings.getKeywordModeDescription(source), Fonts.getLabelFont(), 400), builder
      .addRow(), 0);
    builder.addGapRow();
    builder.addField(helper.buildPanel(), builder.addRow(), 0);
    return builder.getPanel();
  }
  
  @Override
  public String getName()
  {
    return PreferencesStrings.getAddLabel();
  }
  
  public void attach(KeywordSubstitutionOption option)
  {
    helper.setSelectedMode(option.getSubstitution());
  }
  
  public void detach(KeywordSubstitutionOption option)
  {
    option.setSubstitution(helper.getSelectedMode());
  }
}
