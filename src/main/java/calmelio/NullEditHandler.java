/*
 * Does-nothing document access that reports itself as not ready, ignores insert and remove calls,
 * and returns a fixed position at the requested offset. Each getInstance call creates a new
 * instance.
 */
package calmelio;

import javax.swing.text.Position;

public final class NullEditHandler implements TextDocumentAccess {
    public static TextDocumentAccess getInstance() {
        return new NullEditHandler();
    }

    private NullEditHandler() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Position positionAt(final int offset) {
        return new FixedPosition(offset);
    }

    @Override
    public void removeText(final Document2 document, final int offset, final int length) {
    }

    @Override
    public void insertText(final Document2 document, final int offset, final String string) {
    }
}
