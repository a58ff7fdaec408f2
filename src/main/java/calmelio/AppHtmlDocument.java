package calmelio;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * A slightly modified HTMLDocument that just always uses the
 * default application font instead of the JEditorPane's default
 * font.
 */
class AppHtmlDocument extends HTMLDocument
{
  final HtmlPanel owner;
  AppHtmlDocument(final HtmlPanel owner, final StyleSheet sheet){
    super(sheet);
    this.owner = owner;
  }

  /**
   * Every attribute set gets the application default font, whatever font the HTML names.
   */
  @Override
  public Font getFont(final AttributeSet attributes)
  {
    return Fonts.getDefaultFont();
  }
}
