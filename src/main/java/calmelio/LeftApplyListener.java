package calmelio;

/**
 * The right editor's popup: adds "Apply Left" to the menu, then chains to the popup provider that
 * the right editor had when this one was created.
 */
class LeftApplyListener implements PopupProvider {
   private final PopupProvider next;
   
   final Editor2 context;
   
   LeftApplyListener(Editor2 context) {
      this.context = context;
      this.next = context.getRightEditorComponent().getPopupProvider();
   }
	@Override
	public void fillPopupMenu(MenuBuilder menu, int startLine, int endLine) {
	   menu.add(new ApplyInnerChangeAction("Apply Left", context.getRightEditorComponent(), 
	      context.getLeftEditorComponent(), startLine, endLine, false));
	   if (next != null) {
	      menu.addSeparator();
	      next.fillPopupMenu(menu, startLine, endLine);
      }
	}
}
