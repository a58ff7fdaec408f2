/*
 * Panel that shows a file's lines in a RepoPanel editor, titled with the file name. Each
 * appendLines call builds a new document from the given strings and sets it on the viewport,
 * replacing what was shown before.
 */
package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class LogPanel extends AbstractActionButton {
   private final RepoPanel panel3;

   public LogPanel(EditorSettings settings, TextComponentViewSettings tcSettings) {
      panel3 = new RepoPanel(new ThemeColorAdapter(settings, TextComponentViewSettings.decorate(tcSettings)), false,
            settings);
      build();
   }

   @Override
   protected JComponent createPanel() {
      return panel3.getPanel();
   }

   public void appendLines(File file, List lines) {
      setTitle(file.getName());
      ZeroRankItem docId = new ZeroRankItem();
      Document2 theDoc = new Document2(LineFormat.INSTANCE, NullEditHandler.getInstance(), new CharBlockList(), Encoding.INSTANCE);
      for (Iterator each = lines.iterator(); each.hasNext(); ) {
         String next = (String) each.next();
         // One trailing \n is cut from each line, so a line read with its terminator is stored
         // without it; a \r before the \n stays.
         String t = next.endsWith("\n") ? next.substring(0, next.length() - 1) : next;
         theDoc.append(t, docId);
      }
      EditorViewport model = panel3.getModel();
      model.setDocument(theDoc);
   }
}
