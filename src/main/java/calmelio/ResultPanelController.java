/*
 * Password form for a PServerMethod: a password table, a store-password check box and, only when
 * built with a CredentialException, a read-only field showing that exception's message.
 * createWithError fills the fields from the method's password store through TableUpdater.load.
 * bind and load write the fields back through TableUpdater.save. Check box changes reach visit,
 * which highlights the table.
 */
package calmelio;

import javax.swing.JComponent;

public final class ResultPanelController implements Visitor, Panel2 {
   private final SelectionHandler5 model;
   private final Table table;
   private final CheckBoxField buttonPanel;
   private final ReadOnlyTextField errorLabel;

   public static Panel2 create(SelectionHandler5 selectionModel) {
      return new ResultPanelController(null, selectionModel);
   }

   public static Panel2 createWithError(PServerMethod pserverMethod, CredentialException exception, SelectionHandler5 selectionModel) {
      ResultPanelController controller = new ResultPanelController(exception, selectionModel);
      controller.bindInitial(pserverMethod);
      return controller;
   }

   private ResultPanelController(CredentialException exception, SelectionHandler5 selectionModel) {
      // A null selection model is rejected here, before any field is created.
      model = Preconditions.checkNotNull(selectionModel);
      table = new Table(Messages.passwordLabel());
      buttonPanel = new CheckBoxField(Messages.storePasswordLabel());
      buttonPanel.addListener(this);
      if (exception != null) {
         errorLabel = ReadOnlyTextField.createNarrow(Messages.reasonLabel());
         errorLabel.setText(exception.getMessage());
      }
      else {
         errorLabel = null;
      }
   }

   @Override
   public JComponent buildPanel(ComponentList m8Settings, Binding bindingSet) {
      // The fields join the binding set before the form is laid out.
      table.addTo(bindingSet);
      buttonPanel.addTo(bindingSet);

      FormBuilder builder = new FormBuilder();
      builder.applySettings(0, m8Settings);
      
      builder.fixedColumnAtLabelGap();
      builder.addFillColumn();
      // The table takes column 0 of the first row and the check box column 2 after a gap row; the
      // reason field, if present, follows a paragraph gap.
      builder.addField(table, builder.addRow(), 0);
      builder.addGapRow();
      builder.addField(buttonPanel.getCheckBox(), builder.addRow(), 2);
      if (errorLabel != null) {
         builder.addParagraphGap();
         builder.addField(errorLabel, builder.addRow(), 0);
      }
      return builder.build();
   }

   @Override
   public void activate() {
      table.setHighlighted(true);
   }

   @Override
   public void deactivate() {
      table.setHighlighted(true);
   }

   public void bind(PServerMethod pserverMethod) throws ValidationException {
      TableUpdater.save(pserverMethod.getPasswordStore(), table, buttonPanel, new CommandProvider(model));
   }

   @Override
   public void visit(ViewPanel2 formField) {
      table.setHighlighted(true);
   }

   @Override
   public void setEnabled(boolean enabled) {
      table.setEnabled(enabled);
      buttonPanel.setEnabled(enabled);
   }

   private void bindInitial(PServerMethod pserverMethod) {
      table.setHighlighted(true);
      TableUpdater.load(pserverMethod.getPasswordStore(), table, buttonPanel, new CommandProvider(model));
   }

   @Override
   public void load(TreeNode2 item) throws ValidationException {
      // The item must be a PServerMethod; any other TreeNode2 fails with ClassCastException.
      bind((PServerMethod) item);
   }
}
