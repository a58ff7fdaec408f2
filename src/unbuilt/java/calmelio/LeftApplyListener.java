package calmelio;

/**
 * Adds "Apply Left" to the menu, then chains to the listener that was installed on the left
 * document when this one was created.
 */
class LeftApplyListener implements ApplyListener {
   private final ApplyListener next;
   
   final Editor2 context;
   
   LeftApplyListener(Editor2 context) {
      this.context = context;
      this.next = context.leftPane.getDocument().getApplyListener();
   }
	@Override
	public void apply(MenuBuilder menu, int startLine, int endLine) {
	   menu.add(new ApplyInnerChangeAction("Apply Left", context.leftPane.getDocument(), 
	      context.rightPane.getDocument(), startLine, endLine, false));
	   if (next != null) {
	      menu.addSeparator();
	      next.apply(menu, startLine, endLine);
      }
	}
}
