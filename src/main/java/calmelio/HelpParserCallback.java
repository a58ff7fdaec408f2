/*
 * Passes the start, end, simple-tag and text callbacks of the Swing HTML parser, with their
 * positions, unchanged to one HelpIndexParser, which gathers the page's data as it is read.
 */
package calmelio;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Passes the events of the HTML parser on to the HelpIndexParser of the page.
 */
final class HelpParserCallback extends HTMLEditorKit.ParserCallback {
  /**
   * Receives every callback; it is not checked for null, so a null parser fails on the first
   * event.
   */
  private final HelpIndexParser parser;

  HelpParserCallback(HelpIndexParser parser) {
    this.parser = parser;
  }

  @Override
  public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
    parser.handleStartTag(tag, attributes, pos);
  }

  @Override
  public void handleEndTag(HTML.Tag tag, int pos) {
    parser.handleEndTag(tag, pos);
  }

  @Override
  public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
    parser.handleSimpleTag(tag, attributes, pos);
  }

  @Override
  public void handleText(char[] data, int pos) {
    parser.handleText(data, pos);
  }
}
