/*
 * Adapts a HelpIndexParser to the Swing HTML parser by forwarding text, simple-tag, start-tag and
 * end-tag callbacks unchanged, along with their positions; callbacks not overridden here, such as
 * those for comments and errors, keep the inherited empty behavior.
 */
package calmelio;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

class HtmlParserCallback extends HTMLEditorKit.ParserCallback {
   private final HelpIndexParser handler;

   public HtmlParserCallback(HelpIndexParser handler) {
      this.handler = handler;
   }

   public void handleText(char[] data, int pos) {
      this.handler.handleText(data, pos);
   }

   public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attr, int pos) {
      this.handler.handleSimpleTag(tag, attr, pos);
   }

   public void handleStartTag(HTML.Tag tag, MutableAttributeSet attr, int pos) {
      this.handler.handleStartTag(tag, attr, pos);
   }

   public void handleEndTag(HTML.Tag tag, int pos) {
      this.handler.handleEndTag(tag, pos);
   }
}
