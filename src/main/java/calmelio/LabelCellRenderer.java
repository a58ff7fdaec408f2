/*
 * Abstract table cell renderer built on a label. On each call it records the selection, focus and
 * enabled state, fills in the icon, the text from formatValue and the tooltip, and lets
 * DefaultTableStyle set colours for that state. Per-value colour hooks then apply only to
 * unselected cells. measureHeight renders the prototype icon and text with every state off and
 * reports the preferred height. applyHtmlColor rewrites HTML text so links take the label's
 * foreground colour.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public abstract class LabelCellRenderer
      extends TruncatingLabel
      implements TableCellRenderer {
   /**
    * Optional alignment helper; it may be null, and when it is absent no alignment is set.
    */
   private final TextAlign renderModel;
   private boolean focused;
   private boolean highlighted;
   private boolean enabled;

   /**
    * Subclasses turn the cell value into label text; the row index is passed as well.
    */
   protected abstract String formatValue(Object value, int row);

   /**
    * Rewrite html label text so that links use the label's
    * foreground color.
    *
    * @param label the label to update
    */
   public static void applyHtmlColor(JLabel label) {
      // verify the text begins with <html> and ends with </html>
      String text = label.getText();
      // Only text that is wrapped in html tags at both ends is rewritten; null or plain text is
      // left as it is.
      if (text == null ||
          !text.startsWith("<html>") ||
          !text.endsWith("</html>")) {
         return;
      }

      // extract the body and wrap it in <body> if that is missing
      String body = text.substring(6, text.length() - 7);
      // The substring just before this drops the 6-char opening and 7-char closing html tags:
      // "<html>Hi <a>x</a></html>" gives "Hi <a>x</a>", which is then wrapped in body tags.
      if (!body.startsWith("<body>")) {
         body = "<body>" + body + "</body>";
      }

      // get current foreground color is HTML hex format
      int rgb = label.getForeground().getRGB() & 0x00ffffff;
      // The 0x00ffffff mask drops alpha, so opaque blue (0xff0000ff) gives the hex "ff", which
      // padAt is asked to widen to 6 characters with '0'.
      String rgbText = Integer.toHexString(rgb);
      rgbText = StringUtil.padAt(rgbText, 6, 0, '0');

      // construct new HTML text with a special 'a' color CSS style
      String newText = "<html>"
                       + "<style type=\"text/css\">"
                       + "a {color: "
                       + '#'
                       + rgbText
                       + "}</style>"
                       + body
                       + "</html>";
      label.setText(newText);
   }

   protected LabelCellRenderer(TextAlign renderModel) {
      super();
      this.renderModel = renderModel;
      if (renderModel != null) {
         // The helper sets the alignment on this label once, at construction.
         renderModel.setAlignment(this);
      }
      setHorizontalTextPosition(SwingConstants.RIGHT);
   }


   @Override
   public final Component getTableCellRendererComponent(
         JTable table,
         Object val,
         boolean selected,
         boolean focus,
         int row,
         int col) {
      focused = focus;
      highlighted = selected;
      enabled = table.isEnabled();

      Object value = val;
      Icon keepIcon = getIconFor(value);
      String text = formatValue(value, row);
      String tip = getTooltip(value);
      setIcon(keepIcon);
      setText(text);
      setToolTipText(tip);
      // The last argument is true for odd rows, where (row & 1) == 1.
      DefaultTableStyle.getInstance().applyStates(this,
                                                      enabled,
                                                      highlighted,
                                                      false,
                                                      focused,
                                                      table.isFocusOwner(),
                                                      (row & 1) == 1);
      // Runs after the style is applied, so links follow the foreground the style chose for the
      // disabled state.
      if (!enabled) {
         applyHtmlColor(this);
      }
      // Selected cells keep the style's colours; a null from either hook leaves the style's colour
      // in place.
      if (!selected) {
         Color background = getBackgroundFor(value);
         if (background != null) {
            setBackground(background);
         }
         Color color = getForegroundFor(value);
         if (color != null) {
            setForeground(color);
         }
      }
      return this;
   }

   /**
    * Leaves the label showing the prototype content until the next render call.
    */
   public int measureHeight() {
      Icon keepIcon = getPrototypeIcon();
      setIcon(keepIcon);
      setText(getPrototypeText());
      DefaultTableStyle.getInstance().applyStates(this,
                                                      false,
                                                      false,
                                                      false,
                                                      false,
                                                      false,
                                                      false);
      Dimension measure = getPreferredSize();
      return measure.height;
   }

   protected Icon getPrototypeIcon() {
      return null;
   }

   protected String getPrototypeText() {
      return "Prototype";
   }

   protected Color getBackgroundFor(Object value) {
      return null;
   }

   protected Color getForegroundFor(Object value) {
      return null;
   }

   protected String getTooltip(Object value) {
      return null;
   }

   /**
    * By default the icon comes from SwingUtils.iconOf for the value.
    */
   protected Icon getIconFor(Object value) {
      return SwingUtils.iconOf(value);
   }
}
