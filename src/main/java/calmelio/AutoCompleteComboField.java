/*
 * Wraps an editable combo box as a labelled text input whose items live in a ComboBoxItemModel.
 * The combo box is built lazily by getComboBox, and its editor text field serves as the text
 * component, the context-menu target and the configured field. Item events go through
 * ComboItemListener, which uses the package-visible itemPending flag so that a burst of events
 * queues only one ResumeTask. replaceItems swaps the whole item list while holding the event
 * dispatcher, and keeps the editor text across the swap.
 */
package calmelio;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

public class AutoCompleteComboField extends AbstractTextInput {
   /**
    * Static, so every field of this class shares one renderer instance.
    */
   private static final ListCellRenderer renderer = new ItemCellRenderer();
   private final ComboBoxItemModel model;
   private JComboBox comboBox;
   /**
    * ComboItemListener sets this when it queues a task; while it stays true, further item events
    * queue nothing.
    */
   boolean itemPending;

   public AutoCompleteComboField(String label) {
      super(label);
      // The model must be assigned before setColumnCount, because that call reaches getComboBox
      // and createComboBox, which read this.model.
      this.model = new ComboBoxItemModel();
      this.setColumnCount(20);
   }

   @Override
   public JTextComponent getTextComponent() {
      return SwingUtils.editorTextField(this.getComboBox());
   }

   @Override
   protected JComponent getEditorComponent() {
      return this.getComboBox();
   }

   @Override
   protected void buildContextMenu(MenuBuilder handler) {
      // Reads the field directly rather than through getComboBox; the constructor has already
      // created the combo box through setColumnCount.
      JTextField field = SwingUtils.editorTextField(this.comboBox);
      handler.add(TextEditAction.undo(field));
      handler.addSeparator();
      handler.add(TextEditAction.cut(field));
      handler.add(TextEditAction.copy(field));
      handler.add(TextEditAction.paste(field));
      handler.addSeparator();
      handler.add(TextEditAction.selectAll(field));
   }

   @Override
   public boolean isActive() {
      return true;
   }

   @Override
   protected void updateEnabledState() {
      boolean enabled = this.isInputEnabled();
      this.getInputComponent().setEnabled(enabled);
      this.getComboBox().setEnabled(enabled);
   }

   public void setColumnCount(int columnCount) {
      SwingUtils.editorTextField(this.getComboBox()).setColumns(columnCount);
      // For a positive count, the row's minimum size is pinned to its preferred size, so layouts
      // can't shrink it below the requested width; zero or negative skips this.
      if (columnCount > 0) {
         JComponent row = this.getBaseComponent();
         row.setMinimumSize(row.getPreferredSize());
      }

   }

   public JComboBox getComboBox() {
      if (this.comboBox == null) {
         this.comboBox = this.createComboBox();
      }

      return this.comboBox;
   }

   public void setSelectedItem2(Object obj) {
      this.getComboBox().setSelectedItem(obj);
   }

   public void replaceItems(List items, boolean reApplySelection) {
      // The dispatcher is held for the whole swap and released in finally, even when the model
      // throws.
      this.getEventDispatcher().acquire();

      try {
         String text = this.getTextOrNull();
         this.model.clearItems();
         this.model.addAll(items);
         // With reApplySelection, the text is read again after the refill, so whatever the editor
         // shows then is kept. Otherwise the text from before the clear is put back.
         if (reApplySelection) {
            text = this.getTextOrNull();
         }

         this.setText(text);
      } finally {
         this.getEventDispatcher().release();
      }

   }

   public void addItem(Object item) {
      this.model.addElement(item);
   }

   public void readProcessedText() {
      // Only empties the model; the editor text isn't touched here.
      this.model.clearItems();
   }

   protected JComboBox createComboBox() {
      JComboBox box = UndoRedoSupport.createComboBox(this.model);
      // On runtimes older than Java 16, the combo box itself is made non-focusable.
      if (!JavaVersion.isJava16OrLater()) {
         box.setFocusable(false);
      }

      box.setRenderer(renderer);
      JTextField text = SwingUtils.editorTextField(box);
      // The Swing filterNewlines property makes the plain document replace inserted newlines, so
      // pasted multi-line text stays on one line.
      text.getDocument().putProperty("filterNewlines", Boolean.TRUE);
      text.addFocusListener(TextFocusSelector.getFocusListener());
      TextPopupListener.install(text, this, false);
      box.addItemListener(new ComboItemListener(this));
      this.configureField(text);
      return box;
   }
}
