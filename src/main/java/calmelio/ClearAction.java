/*
 * Action that empties the owning search field's text and returns focus to it.
 */
package calmelio;

class ClearAction extends TimedAction2 {

    final SearchField owner;

    ClearAction(SearchField editor) {
        this.owner = editor;
    }

    public void run3() {
        owner.textField.setText(null);
        owner.focus();
    }
}
