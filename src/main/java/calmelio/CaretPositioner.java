/*
 * Runnable that selects a range in a CodeEditor: setting the caret at selectionStart and then
 * moving it to selectionEnd selects the text between, leaving the caret at selectionEnd.
 */
package calmelio;

/**
 * Selects the range between the given positions of the text area.
 */
class CaretPositioner implements Runnable {
    final CodeEditor textArea;
    final int selectionStart;
    final int selectionEnd;
    final TextSearcher owner;

    CaretPositioner(TextSearcher owner, CodeEditor textArea, int selectionStart, int selectionEnd) {
        this.owner=owner;
        this.textArea = textArea;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    @Override
    public void run() {
        textArea.setCaretPosition(selectionStart);
        textArea.moveCaretPosition(selectionEnd);
    }
}
