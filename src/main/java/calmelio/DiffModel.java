/*
 * Holds the left and right index arrays, the options value and the label sources of a diff. Each
 * createView call builds a new LineSequence from them. Width counts the left indexes and height
 * the right ones. Short labels come from textSource names, and long labels from the text of the
 * entry at the index, which must be a TextLine.
 */
package calmelio;

import java.util.List;

/**
 * Immutable diff model.
 */
final class DiffModel implements ContentBuilder {

   private final int[] rightIndexes;
   private final int[] leftIndexes;
   private final EntryList textSource;
   private final List entries;
   private final int options;

   public DiffModel(int[] leftIndexes, int[] rightIndexes, EntryList textSource,
                    List entries, int options) {
      this.leftIndexes = leftIndexes;
      this.rightIndexes = rightIndexes;
      this.textSource = textSource;
      this.entries = entries;
      this.options = options;
   }

   @Override
   public LineSequence2 createView(CancellableAction monitor) {
      return new LineSequence(leftIndexes, rightIndexes, options, monitor);
   }

   @Override
   public int getWidth() {
      return leftIndexes.length;
   }

   @Override
   public int getHeight() {
      return rightIndexes.length;
   }

   @Override
   public String getShortLabel(int idx) {
      return textSource.getName(idx);
   }

   @Override
   public String getLongLabel(int idx) {
      TextLine line = (TextLine) entries.get(idx);
      return line.getText();
   }
}
