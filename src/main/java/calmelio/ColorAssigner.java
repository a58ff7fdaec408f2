/*
 * Maps each label from the statistics source to a pale color and looks up log entries by their
 * label. colorFor returns null for entries without a label and for labels that were not present at
 * the last refresh.
 */
package calmelio;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * View that assigns colors based on the author.
 */
final class ColorAssigner extends ColoredView
{
    private final Map colorsByKey = new HashMap();
    private final RevisionStatistics keySource;

    public ColorAssigner(Refreshable3 refreshable, RevisionStatistics keySource)
    {
        super(refreshable);

        Preconditions.checkNotNull(keySource);
        this.keySource = keySource;
    }

    /** @see ColoredView#colorFor(LogEntry) */
    public Color colorFor(LogEntry entry)
    {
        return (entry.getLabel() != null ? (Color) this.colorsByKey.get(entry
            .getLabel()) : null);
    }

    public JComponent createView()
    {
        return null;
    }

    /** Get the label of this view. */
    public String getLabel()
    {
        return ViewLabels.getAuthorLabel();
    }

    /** @see ColoredView#refresh() */
    public void refresh()
    {
        // Clearing first drops labels the source no longer reports.
        this.colorsByKey.clear();

        final List tags = this.keySource.getTagsByCount();
        for (int i = 0; i < tags.size(); ++i) {
            final String tag = (String) tags.get(i);

            /* Spread pale hues from red towards blue. */
            final float hue = ((float) i / tags.size()) * 0.6f;
            // The hue rises with the tag's position in the list: with 4 tags, indices 0 to 3 give
            // hues 0, 0.15, 0.3 and 0.45, so 0.6 itself is never reached. Saturation 0.15 and
            // brightness 0.95 keep every color pale.
            this.colorsByKey.put(tag, Color.getHSBColor(hue, 0.15f, 0.95f));
        }
    }
}
