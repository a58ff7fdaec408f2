package calmelio;

import java.awt.Color;

/**
 * Colours the lines of the annotate view by the chosen colour source (author, age, revision...):
 * each line carries its LogEntry, and the source gives the background for it. Without a source
 * the lines stay plain.
 */
final class ColorStyleProvider2 implements DisplayProvider, FileStatusFactory {

    private ColoredView source;

    public void setColorSource(ColoredView source) {
        this.source = source;
    }

    @Override
    public FileStatusFactory getDisplay() {
        return this;
    }

    @Override
    public LineDecoration getStatus(DocumentElement line) {
        // Before a source is set, and for lines not owned by a LogEntry, no decoration is given.
        if (source == null || !(line.getOwner() instanceof LogEntry)) {
            return LineDecoration.empty();
        }
        Color color = source.colorFor((LogEntry) line.getOwner());
        // The source may have no colour for an entry; that line then stays plain.
        return color != null ? LineDecoration.of(color) : LineDecoration.empty();
    }

    @Override
    public LineDecoration getRecursiveStatus(DocumentElement line, boolean autoDetect) {
        // Both variants ignore their flag and decorate exactly as getStatus does.
        return getStatus(line);
    }

    @Override
    public LineDecoration getCheckedStatus(DocumentElement line, boolean exists) {
        return getStatus(line);
    }

    @Override
    public GraphicsPainter mergeStatus(DocumentElement line, LineDecoration localState, LineDecoration remoteState) {
        return null;
    }
}
