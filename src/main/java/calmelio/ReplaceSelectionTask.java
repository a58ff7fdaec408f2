/*
 * A Runnable that, when run, replaces the text component's current selection with fixed text. With
 * no selection, Swing inserts the text at the caret.
 */
package calmelio;

import javax.swing.text.JTextComponent;

class ReplaceSelectionTask implements Runnable{

    final JTextComponent target;
    final String text;
    final FileNameHintList owner;

    ReplaceSelectionTask(FileNameHintList owner, JTextComponent target, String text){
        this.owner = owner;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        target.replaceSelection(text);
    }
}
