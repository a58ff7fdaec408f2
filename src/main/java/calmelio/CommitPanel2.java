/*
 * Runs a find-and-replace dialog over a CodeEditor. show checks its arguments and hands a new
 * panel to the parent handler, and the constructor fills the search and replace combo boxes, the
 * case flag and the direction option from the shared search history settings. Each search builds a
 * TextSearcher from the current fields, writes the term and options back into settings with the
 * mode value, and then looks for the next match in the editor. The pendingCommit field links the
 * steps: it holds the searcher after a successful find, so the next submit first replaces the
 * selection and then searches on, while a failed find or an edit of the search text clears it.
 */
package calmelio;

import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Commit text search dialog.
 */
public final class CommitPanel2
      extends FormPanel
      implements Visitor {

   private final CodeEditor editor;
   private final SelectionHandler5 parent;
   private final AutoCompleteComboField messageField;
   private final AutoCompleteComboField tagField;
   private final CheckBoxField flagBox;
   private final BooleanOption optionBox;
   private final TimedAction2 commitAction;
   private final TimedAction2 diffAction;
   private final SearchHistoryOptions settings;
   /**
    * Count taken from the item source and passed with every search or replace string added to the
    * history.
    */
   private final int mode;
   private JButton commitButton;
   private JButton diffButton;
   /**
    * Searcher from the last find. It is null before any find, after a failed find, and once the
    * search text changes, and while it is null submit searches instead of replacing.
    */
   private TextSearcher pendingCommit;

   public static void show(
         CodeEditor editor,
         ItemSource2 source,
         SelectionHandler3 selectionHandler,
         SelectionHandler5 parent) {

      Preconditions.checkNotNull(editor);
      Preconditions.checkNotNull(source);
      Preconditions.checkNotNull(selectionHandler);
      Preconditions.checkNotNull(parent);

      parent.showDialog(new CommitPanel2(editor, source, parent));
   }

   private CommitPanel2(
         CodeEditor editor,
         ItemSource2 source,
         SelectionHandler5 parent) {

      this.editor = editor;
      this.parent = parent;
      this.settings = source.getItem();
      this.mode = source.getCount();
      this.messageField = createField(Labels2.textToFindLabel());
      this.tagField = createField(Labels2.replaceWithLabel());
      this.flagBox = new CheckBoxField(Labels2.caseSensitiveLabel());
      this.optionBox = BooleanOption.create(Labels2.directionLabel(),
                                                  Labels2.forwardLabel(),
                                                  Labels2.backwardLabel(),
                                                  false);
      this.commitAction = new ReloadAction2(this, Labels2.findLabel());
      this.diffAction = new ResetAction2(this, Labels2.replaceLabel());

      // The history lists are loaded before setInitialMessage runs, so text from the editor
      // selection is the last text set in the search field.
      messageField.replaceItems(settings.getPreviousSearches(), true);
      tagField.replaceItems(settings.getPreviousReplaces(), true);
      flagBox.setChecked(settings.isCaseSensitive());
      optionBox.setValue(settings.isBackward());
      setInitialMessage(editor.getSelectedText());
      messageField.getTextComponent().requestFocus();
      // The listener is added after the initial text is set, so that setup does not reach visit.
      messageField.addListener(this);
      setTitle(Labels2.replaceTitle());
   }

   /**
    * Create the primary button and the secondary buttons.
    */
   @Override
   protected JButton createButton(ToolbarBuilder2 commandBuilder) {
      // createPanel adds commitButton and diffButton to its binding, so these fields must be set
      // here before the panel is built.
      commitButton = commandBuilder.createButton(commitAction,
                                                     ConfirmationKind.PRIMARY);
      diffButton = commandBuilder.createButton(diffAction,
                                                     ConfirmationKind.PRIMARY);
      // The close button uses an IndexedAction with index 0 and is given the cancel role;
      // commitButton is what this method returns.
      commandBuilder.createButton(new IndexedAction(this,
                                                         MessageText.getClose(),
                                                         0), ConfirmationKind.CANCEL);
      return commitButton;
   }

   @Override
   public void visit(ViewPanel2 field) {
      // Only the search field counts, and it is compared by identity. Dropping the pending
      // searcher makes the next submit run a fresh find instead of replacing the old match.
      if (field == messageField) {
         updateButtons();
         pendingCommit = null;
      }
   }

   @Override
   protected void prepare() {
      super.prepare();
      // Runs after the base preparation so the actions match the initial search text.
      updateButtons();
   }

   /**
    * Create and arrange the form fields and controls.
    */
   @Override
   protected JComponent createPanel() {
      Binding manager = Binding.createGrouped();
      manager.add(commitButton);
      manager.add(diffButton);
      messageField.addTo(manager);
      tagField.addTo(manager);
      flagBox.addTo(manager);
      optionBox.addTo(manager);

      // The case box and the direction option are laid out in a nested form, and its built panel
      // becomes one cell of the main form.
      FormBuilder modes = new FormBuilder();
      modes.addColumn();
      modes.addGapColumn();
      modes.addFillColumn();
      modes.nextRow();
      modes.addGapRow();
      modes.nextRow();
      modes.addField(flagBox.getComponent(), 0, 0, 1, 3, true, true, true, false);
      modes.addField(optionBox, 2, 0);

      FormBuilder form = new FormBuilder();
      form.beginForm();
      form.setFill();
      form.setAnchor();
      form.nextRow();
      form.setSpacing();
      form.nextRow();
      form.addGlue();
      form.nextRow();
      form.addField(messageField, 0, 0);
      form.addField(modes.build(), 4, 0, 1, 3);
      form.addField(tagField, 2, 0);
      JComponent panel = form.build();
      return panel;
   }

   /**
    * Enable buttons when there is text to search.
    */
   private void updateButtons() {
      // Both actions share one enabled state, taken from the search field.
      boolean valid = messageField.getText() != null;
      commitAction.setEnabled(valid);
      diffAction.setEnabled(valid);
   }

   /**
    * Initialize the commit message text from the first non-empty line
    * of the selection (if any).
    */
   private void setInitialMessage(String text) {
      // With no selection, the search field keeps whatever the history set.
      if (text == null) {
         return;
      }
      // Splits on newline only, and the first non-empty token wins: for "\n\nfix bug\nmore" the
      // field gets "fix bug" and the later lines are ignored.
      StringTokenizer lines = new StringTokenizer(text, "\n", false);
      while (lines.hasMoreTokens()) {
         String candidate = lines.nextToken();
         if (candidate.length() != 0) {
            String usable = candidate;
            messageField.setText(usable);
            return;
         }
      }
   }

   /**
    * Show next document with commit text.
    */
   final void commit() {
      // Always starts a fresh searcher from the current fields, dropping any pending one, and
      // never replaces.
      this.pendingCommit = findPaneAdapter();
      verifyPending();
   }

   /**
    * Replace text (if any) and show next document with commit text.
    */
   final void submit() {
      // pendingCommit is non-null only after a successful find with unchanged search text, so the
      // editor selection is that match.
      if (pendingCommit != null) {
         String replacement = tagField.getTextOrEmpty();
         settings.addPreviousReplace(replacement, mode);
         editor.replaceSelection(replacement);
      } else {
         // With no earlier match, this click only searches; the replace happens on the next submit
         // if a match is found.
         pendingCommit = findPaneAdapter();
      }
      verifyPending();
   }

   /**
    * Find commit text in the current document,
    * or notify the user about the failure.
    */
   private void verifyPending() {
      // Needs pendingCommit to be non-null, and both callers set it first. When find returns true,
      // the searcher is kept for the next replace.
      if (pendingCommit.find(editor, true)) {
         return;
      }

      DialogHelper.showInfoDialogQuiet(Labels2.findTitle(),
                                                 Labels2.noMoreOccurrencesMessage(),
                                                 null,
                                                 parent);
      // Cleared so the next submit does not replace a selection that is no longer a match.
      pendingCommit = null;
   }

   /**
    * Store field values as settings values for the next search.
    */
   private TextSearcher findPaneAdapter() {
      // The search text must be non-null, or checkNotNull fails before settings are touched.
      String comment = messageField.getText();
      Preconditions.checkNotNull(comment);

      boolean caseSensitive = flagBox.isChecked();
      boolean optionValue = optionBox.getBooleanValue();
      // Settings are updated each time a searcher is built, so the term, case and direction carry
      // over to the next use of the same settings.
      settings.addPreviousSearch(comment, mode);
      settings.setCaseSensitive(caseSensitive);
      settings.setBackward(optionValue);
      return new TextSearcher(comment,
                                       caseSensitive,
                                       optionValue,
                                       false);
   }

   private AutoCompleteComboField createField(String title) {
      AutoCompleteComboField field = new AutoCompleteComboField(title);
      // Items start empty; replaceItems fills them later in the constructor.
      field.replaceItems(java.util.Collections.emptyList(), false);
      field.setColumnCount(30);
      return field;
   }
}
