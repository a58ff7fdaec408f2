/*
 * Base for views that build a component, refresh and color log entries; close only tells the host
 * passed at construction to refresh.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

public abstract class ColoredView implements Labeled {

    private final Refreshable3 host;

    public abstract JComponent createView();

    public abstract void refresh();

    public abstract Color colorFor(LogEntry entry);

    protected ColoredView(Refreshable3 host) {
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    public final void close() {
        host.refresh2();
    }

}
