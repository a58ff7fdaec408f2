/*
 * Combines a word-wrapping multi-line editor and a "History" options menu into a panel for
 * entering a change-set message. loadChangeSet must run before applyChangeSet: it stores the
 * TagSource, fills the history popup from the stored log messages and seeds the editor with
 * settings.getLogMessage(). applyChangeSet then adds the current text to those settings, passing
 * the remember limit taken from the second model. load runs the ASCII-only check and then requires
 * a message.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class CommitPanel3 implements ViewComponent {
   private final MultiLineTextField messageEditor;
   private final OptionsMenu historyPanel;
   private TagSource changeSet;

   public static SetConverter createInfo(TagSource changeSet) {
      return new SetQueryFactory(changeSet);
   }

   /**
    * Fixes the scroll pane at 300 by 120 pixels, installs path completion driven by lister, and
    * hands the editor to the OptionsMenu, which getComponent later reads back through getModel.
    */
   public CommitPanel3(String title, EntryLister lister) {
      this.messageEditor = new MultiLineTextField(title);
      this.messageEditor.setLineWrap2(true);
      this.messageEditor.setWrapStyleWord2(true);
      SwingUtils.setFixedSize(this.messageEditor.getScrollPane(), new Dimension(300, 120));
      PathCompletionHints.install(this.messageEditor.getTextComponent(), lister);
      this.historyPanel = new OptionsMenu(this.messageEditor, false, "History");
   }

   public String getTitle() {
      return this.messageEditor.getText();
   }

   public void setTitle(String text) {
      this.messageEditor.setText(text);
   }

   public void setModel(Binding model) {
      this.historyPanel.bindListener(model);
   }

   public JComponent getHeaderPanel() {
      return this.messageEditor.getTextComponent();
   }

   public void setBusy(boolean busy) {
      this.historyPanel.setEnabled(busy);
   }

   /**
    * The ASCII check runs first, so text with non-ASCII characters fails with that check's message
    * before the missing-message check is reached.
    */
   public void load() throws ValidationException {
      this.validateMessage();
      if (this.getTitle() == null) {
         throw new ValidationException(this.messageEditor, "Please enter the message for the new Change Set.");
      }
   }

   public JComponent getComponent() {
      FormBuilder builder = new FormBuilder();
      builder.addColumn();
      builder.addSpacing();
      builder.addFillColumn();
      builder.addRow();
      builder.addSeparator();
      builder.addFillRow();
      builder.addField(this.historyPanel.getLabel(), 0, 0, 1, 1, true, true, true, false);
      builder.addField(this.historyPanel.getComponent(), 0, 2);
      // The scroll pane is reached through the menu's model, so at runtime the cast needs getModel
      // to return a MultiLineTextField; the constructor passes messageEditor there.
      builder.addField(((MultiLineTextField)this.historyPanel.getModel()).getScrollPane(), 2, 0, 1, 3);
      return builder.build();
   }

   public boolean hasNoMessage() {
      return this.getTitle() == null;
   }

   public void validateMessage() throws ValidationException {
      InputValidators.requireAsciiOnly(this.messageEditor);
   }

   public void applyChangeSet() {
      // Throws unless loadChangeSet has run, because changeSet is assigned only there.
      Preconditions.checkNotNull(this.changeSet);
      SettingsBean settings = this.changeSet.getFirstModel();
      CommitMessageSettings tmp = this.changeSet.getSecondModel();
      settings.add(this.getTitle(), tmp.getMaxCommitMessagesToRemember());
   }

   public void loadChangeSet(TagSource changeSet) {
      this.changeSet = Preconditions.checkNotNull(changeSet);
      SettingsBean settings = changeSet.getFirstModel();
      this.historyPanel.setPopupMenu(buildPopupMenu(settings.getLogMessages()));
      this.messageEditor.setText(settings.getLogMessage());
   }

   private static JPopupMenu buildPopupMenu(List messages) {
      // An empty history gives no menu (null); a list holding only null entries still gives an
      // empty menu, since nulls are skipped in the loop.
      if (messages.isEmpty()) {
         return null;
      } else {
         JPopupMenu menu = new JPopupMenu();

         for(Iterator it = messages.iterator(); it.hasNext(); ) {
            String message = (String)it.next();
            if (message != null) {
               menu.add(ButtonFactory.createMenuItem(new TextPreviewItem(message)));
            }
         }

         return menu;
      }
   }
}
