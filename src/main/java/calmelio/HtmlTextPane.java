package calmelio;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

class HtmlTextPane extends JTextPane
{
  final HtmlPanel owner;
  HtmlTextPane(final HtmlPanel owner){
    super();
    this.owner = owner;
  }
  /**
   * Tracking the viewport width makes the text wrap to the visible width instead of scrolling
   * horizontally.
   */
  @Override
  public boolean getScrollableTracksViewportWidth()
  {
    return true;
  }
  /**
   * We overwrite this so that JEditorPane
   * uses the {@link javax.swing.text.html.HTMLEditorKit HTMLEditorKit}
   * to render the HTML.
   */
  @Override
  protected EditorKit createDefaultEditorKit()
  {
    return new HTMLEditorKit();
  }
}
