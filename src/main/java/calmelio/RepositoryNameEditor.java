/*
 * Wizard name page. verifyLicense reads the field and rejects a name that the profile handler
 * matches, and requestLicense later passes the stored name to the MainPanel. The name is captured
 * only during validation, so applying without validating first passes null.
 */
package calmelio;

import javax.swing.JComponent;

final class RepositoryNameEditor extends PanelBase
{
   private final ResourceHandler profiles;
   private final RadioChoicePanel nameField;
   private final JComponent panel;

   private String name;

   public RepositoryNameEditor(ResourceHandler profiles)
   {
      super("Name");
      this.profiles = Checks.checkNotNull(profiles);
      this.nameField = new RadioChoicePanel();
      // createPanel uses nameField, so nameField has to be assigned first.
      this.panel = createPanel();
   }

   @Override
   public JComponent getComponent()
   {
      return panel;
   }

   public void validateName(MainPanel model) throws ValidationException
   {
      name = nameField.getText();
      if (name != null && profiles.matches(name))
      {
         // Null text skips the check. The cast selects the ValidationException constructor that
         // takes a JComponent.
         throw new ValidationException((JComponent)null,
            "There exists already a repository profile with the same name.");
      }
   }

   public void applyName(MainPanel model)
   {
      model.showMessage(name);
      // This calls super rather than this.requestLicense, because the override calls applyName
      // again and would recurse without end.
      super.requestLicense(model);
   }

   private JComponent createPanel()
   {
      Binding uiState = Binding.create();

      nameField.setTheme(uiState);
      uiState.refresh();

      return nameField.buildPanel();
   }

   @Override
   public void requestLicense(WizardPage page)
   {
      // A page that is not a MainPanel makes this cast, and the one in verifyLicense, throw
      // ClassCastException.
      applyName((MainPanel)page);
   }

   @Override
   public void verifyLicense(WizardPage page) throws ValidationException
   {
      validateName((MainPanel)page);
   }
}
