/*
 * Popup provider that adds a copy action for the target editor, cast to JTextComponent, whatever
 * the click position.
 */
package calmelio;

import javax.swing.text.JTextComponent;

class TextComponentHandler implements PopupProvider {
    final CodeEditor target;

    TextComponentHandler(CodeEditor target) {
        this.target = target;
    }

    @Override
    public void fillPopupMenu(MenuBuilder builder, int x, int y) {
        builder.add(StandardActions.copyAction((JTextComponent) target));
    }
}
