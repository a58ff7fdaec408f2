package calmelio;

import java.util.Iterator;

/**
 * Transmits the file tags to a list of stored labels.
 */
final class ListValueWriter implements Accepter {
   private final FileLabelManager sink;

   public ListValueWriter(FileLabelManager sink) {
      Preconditions.checkNotNull(sink);
      this.sink = sink;
   }

   @Override
   public void accept(Object value) {
      FileHistory history = (FileHistory) value;
      // Tag names joined with ", "; no tags gives an empty string, which becomes a null label.
      StringBuffer buffer = new StringBuffer();
      for (Iterator each = history.getEntries().iterator(); each.hasNext();) {
         Tag next = (Tag) each.next();
         if (buffer.length() > 0) buffer.append(", ");
         buffer.append(next.getName());
      }
      String label = StringUtil.trimToNull(buffer.toString());
      sink.setLabel(history.getFile(), label);
   }
}
