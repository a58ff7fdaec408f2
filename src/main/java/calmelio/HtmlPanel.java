/*
 * Shows a message in a read-only, non-focusable, transparent HTML text pane placed inside a panel
 * of a given width, 400 by default. create builds a panel, fills it, attaches a BrowserLauncher
 * for links, and returns only the outer component. setText replaces the whole document and then
 * resizes the panel to fit the new content.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A panel containing an HTML text pane used to display a message.
 */
public final class HtmlPanel {
  private final JTextPane editor = new HtmlTextPane(this);
  private final JPanel panel;

  public static JComponent create(String body, int width) {
    HtmlPanel result = new HtmlPanel(width);
    result.setText(body);
    result.addLinkListener(new BrowserLauncher());
    return result.getComponent();
  }

  public HtmlPanel() {
    this(400);
  }

  public HtmlPanel(int width) {
    editor.setEditable(false);
    // The custom document is built on the editor kit's own style sheet, so the kit's styles still
    // apply to it.
    AppHtmlDocument document = new AppHtmlDocument(this, ((HTMLEditorKit) editor.getEditorKit()).getStyleSheet());
    editor.setDocument(document);
    editor.setForeground(UIManager.getColor("Panel.foreground"));
    editor.setBackground(UIManager.getColor("Panel.background"));
    editor.setBorder(SwingUtils.EMPTY_BORDER);
    editor.setFocusable(false);
    editor.setOpaque(false);
    // A fully transparent background, together with setOpaque(false), lets the surrounding panel
    // show through.
    editor.setBackground(new Color(0, 0, 0, 0));
    panel = new FixedWidthPanel(this, new BorderLayout(), width);
    panel.add(editor);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setText(String text) {
    try {
      HTMLDocument doc = (HTMLDocument) editor.getDocument();
      // Clears the old content first, so the new HTML replaces it rather than being added to it.
      doc.remove(0, doc.getLength());
      editor.getEditorKit().read(new StringReader(text), doc, 0);
    }
    catch (BadLocationException e) {
    }
    catch (IOException e) {
    }
    // The panel is sized, laid out and sized again, so the second size takes into account the
    // preferred size after layout at the fixed width.
    panel.setSize(panel.getPreferredSize());
    panel.doLayout();
    panel.setSize(panel.getPreferredSize());
  }

  public void addLinkListener(HyperlinkListener listener) {
    editor.addHyperlinkListener(listener);
  }
}
