/*
 * HTML editor kit whose style sheet combines the kit's default rules with rules imported from a
 * URL.
 */
package calmelio;

import java.net.URL;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

class CssEditorKit extends HTMLEditorKit {
  private StyleSheet styleSheet;

  CssEditorKit(final URL url) {
    styleSheet = new StyleSheet();
    // A new sheet is built, so the default sheet returned by the superclass is not changed by the
    // import.
    styleSheet.addStyleSheet(super.getStyleSheet());
    styleSheet.importStyleSheet(url);
  }

  @Override
  public StyleSheet getStyleSheet() {
    return styleSheet;
  }

  @Override
  public void setStyleSheet(final StyleSheet styleSheet) {
    this.styleSheet = styleSheet;
  }
}
