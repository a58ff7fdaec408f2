/*
 * Builds a read-only, transparent text component for a message and chooses a fixed size for it.
 * Text whose single-line width fits the given maximum keeps its unwrapped size. Longer text is
 * word-wrapped at the larger of that maximum and its widest word, which sets the fewest lines it
 * can take. A binary search then narrows the width while that line count holds. The result is
 * fixed to the narrowest width found and that height.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class WrappedTextArea extends JTextArea
{
    private static final Border emptyBorder = new CompoundBorder(new MatteBorder(0, 0, 1, 0, UIManager.getColor("Label.foreground")), new EmptyBorder(0, 1, 1, 1));

    public static JComponent createWrappedLabel(final String text, final Font font, final int maxDefaultWidth)
    {

        // Every measurement is traced at debug level under this logger; the size warning below is
        // logged whatever the level.
        final Logger2 debugFeature = ServiceRegistry.getLogger("q.textLabel.autoWrapping");
        if (debugFeature.isDebugEnabled())
        {
            debugFeature.debug("'" + text + "' - maxDefaultWidth=" + maxDefaultWidth);
        }

        // see, if text can be shown in one line
        final JTextArea textArea = new JTextArea(text);
        // Read-only, unfocusable and transparent, so the area shows like a label.
        textArea.setEditable(false);
        textArea.setFocusable(false);
        textArea.setOpaque(false);
        textArea.setMargin(new Insets(0, 0, 0, 0));
        textArea.setFont(font);
        textArea.setBorder(SwingUtils.EMPTY_BORDER);
        // A fully transparent colour, so nothing behind the text is overpainted.
        textArea.setBackground(new Color(0, 0, 0, 0));
        // Without wrapping, the preferred width is that of the longest line.
        final Dimension preferredSize = textArea.getPreferredSize();

        if (debugFeature.isDebugEnabled())
        {
            debugFeature.debug(" preferredSize for text=" + preferredSize.width + "x" + preferredSize.height);
        }

        // smaller than maxDefaultWidth
        if (preferredSize.width <= maxDefaultWidth)
        {

            if (debugFeature.isDebugEnabled())
            {
                debugFeature.debug(" already smaller than maxDefaultWidth");
            }

            // Short text keeps its one-line size.
            SwingUtils.setFixedSize(textArea, preferredSize);
            return textArea;
        }

        // maxWidth, at least biggest word
        final int maxWidth = Math.max(maxDefaultWidth, maxTokenWidth(text, font));

        // find minimal width for text
        final int minHeight;
        {
            // Word wrapping with an unlimited height makes the preferred height depend only on the
            // width set.
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setSize(new Dimension(maxWidth, Integer.MAX_VALUE));
            textArea.setMinimumSize(new Dimension(1, 1));
            // The height at the widest allowed width is the fewest lines the text can take, and
            // the search keeps it.
            minHeight = textArea.getPreferredSize().height;

            if (debugFeature.isDebugEnabled())
            {
                debugFeature.debug(" minHeight=" + minHeight);
            }
        }


        // The search never tries widths at or below 10 pixels.
        int from = 10;
        int to = maxWidth;
        // from is a width that needs more lines, or the starting bound; to keeps minHeight; the
        // loop stops once they are adjacent.
        while (to - from > 1)
        {
            // Rounds towards to, e.g. from 10 and to 200 try 105; a result of minHeight moves to
            // down to 105, anything taller moves from up to 105.
            int middle = ((from + 1) + to) / 2;
            textArea.setSize(new Dimension(middle, Integer.MAX_VALUE));

            final Dimension dimMiddle = textArea.getPreferredSize();

            if (debugFeature.isDebugEnabled())
            {
                debugFeature.debug(" preferredSize for width=" + middle + ": " + dimMiddle.width + "x" + dimMiddle.height);
            }

            // A height below the supposed minimum is logged as a measuring error and ends the
            // search with the current bounds.
            if (dimMiddle.height < minHeight)
            {
                debugFeature.warn("error detecting size for following message (maxDefaultWidth = " + maxWidth + ")");
                debugFeature.warn(PropertyEscaper.quote(text));
                break;
            } else if (dimMiddle.height > minHeight)
            {
                from = middle;
            } else
            {
                to = middle;
            }
        }

        // set final size
        int finalWidth = from + 1;

        if (debugFeature.isDebugEnabled())
        {
            debugFeature.debug(" preferredSize for '" + text + "': " + finalWidth + "x" + minHeight);
        }

        // from + 1 equals to when the loop ends normally, giving the narrowest width that keeps
        // minHeight.
        final Dimension finalSize = new Dimension(finalWidth, minHeight);
        SwingUtils.setFixedSize(textArea, finalSize);
        return textArea;
    }

    //----------------------------------- support methods ------------------------------------------------------

    /** A label wrapped at the given width, as createWrappedLabel. */
    public static JComponent createLabel(final String text, final Font font, final int maxDefaultWidth)
    {
        return createWrappedLabel(text, font, maxDefaultWidth);
    }

    /**
     * Plain single-line JLabel, with no wrapping or size fixing.
     */
    public static JComponent createLabel(final String text, final Font font)
    {
        final JLabel label = new JLabel(text);
        label.setFont(font);
        return label;
    }

    private static int maxTokenWidth(String text, Font font)
    {
        JLabel compForStringWidth = new JLabel();
        compForStringWidth.setFont(font);

        // Without a border the label's preferred width is close to the text's own width.
        compForStringWidth.setBorder(null);

        int maxTokenWidth = 0;

        // Words are split on spaces and newlines only; text with no words gives 0, so the maximum
        // width alone applies.
        StringTokenizer tokenizer = new StringTokenizer(text, " \n", false);
        while (tokenizer.hasMoreTokens())
        {
            final String token = tokenizer.nextToken();
            compForStringWidth.setText(token);
            maxTokenWidth = Math.max(maxTokenWidth, compForStringWidth.getPreferredSize().width);
        }
        return maxTokenWidth;
    }
}
