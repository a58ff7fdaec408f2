/*
 * Turns a FileHistory into a label for its file. The authors of its tags are joined in iteration
 * order with a comma and a space, so tags by a and b give "a, b". That text, after
 * StringUtil.trimToNull, is set on the FileLabelManager.
 */
package calmelio;

import java.util.Iterator;

/**
 * Transmits the names in each file's entries (e.g. its editors) to the file labels.
 */
final class ListValueWriter implements ValueConsumer {
   private final FileLabelManager sink;

   public ListValueWriter(FileLabelManager sink) {
      Preconditions.checkNotNull(sink);
      this.sink = sink;
   }

   @Override
   public void accept(Object value) {
      FileHistory history = (FileHistory) value;
      StringBuffer buffer = new StringBuffer();
      for (Iterator each = history.getEntries().iterator(); each.hasNext();) {
         Tag next = (Tag) each.next();
         if (buffer.length() > 0) buffer.append(", ");
         buffer.append(next.getAuthor());
      }
      String label = StringUtil.trimToNull(buffer.toString());
      sink.setLabel(history.getFile(), label);
   }
}
