package calmelio;

import javax.swing.JComponent;

/**
 * A read-only text view with one editor, for log and preview texts. As a ViewFactory it lets the
 * edit, find and go-to actions work on that editor. With wheelScrolling the editor sits in a
 * WheelScrollPane (see EditorViewport.createRight).
 */
public final class RepoPanel implements ViewFactory {

   private final EditorViewport viewport;
   private final ComponentFocusTracker focus;

   public RepoPanel(ColorScheme5 theme, boolean wheelScrolling, EditorSettings settings) {
      viewport = wheelScrolling ? EditorViewport.createRight(theme, settings)
            : EditorViewport.create(theme, settings);
      // Sets up the editor's helpers; the redo action stays disabled for an editor whose helper is
      // null.
      viewport.getEditor().initHelpers();
      focus = new ComponentFocusTracker(viewport);
   }

   public JComponent getPanel() {
      // The scroll pane, not the editor, is the component to add to a layout.
      return viewport.getScrollPane();
   }

   public EditorViewport getModel() {
      return viewport;
   }

   @Override
   public ComponentFocusTracker getView() {
      return focus;
   }

   /**
    * The lines of the item in the target's document.
    */
   @Override
   public DualSource create(EditorViewport target, IndexedItem item) {
      return EntryNavigator.resolveEntry(target.getDocument(), item);
   }
}
