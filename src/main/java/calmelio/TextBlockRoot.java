/*
 * Root element of a Swing document model whose children are line elements kept in a
 * BinaryTreeList, so a line can be found by index or by offset key. Offsets run from 0 to the end
 * offset of the last line. Line access and edits are synchronized on this root, while the listener
 * list has its own lock. insertLine and removeLine pass the line, its index, the shared list and
 * an insert-or-remove flag to a LineEdit applied to this root, and changed reports a change to
 * each registered MergeHandler in registration order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class TextBlockRoot
   implements Element
{
   private final List listeners = new ArrayList(); // Listeners

   private final BinaryTreeList lines = new BinaryTreeList();
   private final CharSegmentAllocator lineIndex;
   private final Document2 document;

   public TextBlockRoot(Document2 document, CharSource source)
   {
      this.document = document;
      this.lineIndex = new CharSegmentAllocator(source);
   }

   @Override
   public Document getDocument()
   {
      return document;
   }

   @Override
   public Element getParentElement()
   {
      // The root has no parent, so code that walks up until it reaches null stops here.
      return null;
   }

   @Override
   public String getName()
   {
      return "line";
   }

   @Override
   public AttributeSet getAttributes()
   {
      return null;
   }

   @Override
   public int getStartOffset()
   {
      return 0;
   }

   @Override
   public boolean isLeaf()
   {
      return false;
   }

   @Override
   public synchronized int getEndOffset()
   {
      int lineCount = getLineCount();
      return lineCount > 0 ? getLineAt(lineCount - 1).getEndOffset() : 0;
   }

   /**
    * Clamps instead of failing: an empty root or a negative position gives 0, and a position at or
    * past the end gives the last index. With lines [0,5) and [5,12), position 20 gives 1; a
    * position inside the range that no line's key covers gives -1 from getLineIndexAt.
    */
   @Override
   public synchronized int getElementIndex(int pos)
   {
      if (getLineCount() == 0 || pos < 0)
         return 0;
      if (pos >= getEndOffset())
         return getElementCount() - 1;
      return getLineIndexAt(pos);
   }

   @Override
   public synchronized int getElementCount()
   {
      return getLineCount();
   }

   @Override
   public synchronized Element getElement(int index)
   {
      return getLineAt(index);
   }

   @Override
   public synchronized String toString()
   {
      return "TextBlockRoot (" + getStartOffset() + ", " + getEndOffset() + ")";
   }

   public Document2 getDocumentRef()
   {
      return document;
   }

   public synchronized int getLineCount()
   {
      return lines.size();
   }

   public synchronized List getLineList()
   {
      return lines.toList();
   }

   public synchronized CharSegmentAllocator getLineIndex()
   {
      return lineIndex;
   }

   public synchronized DocumentElement getLineAt(int lineIndex)
   {
      return (DocumentElement) lines.getAt(lineIndex);
   }

   public synchronized List getLines(int min, int max)
   {
      return lines.subList(min, max);
   }

   /**
    * A line that does not belong to this root, or whose leftHeight is false, gives -1; otherwise
    * the line's rightHeight is returned as its index.
    */
   public synchronized int indexOfLine(DocumentElement line)
   {
      if (line.isChildOf(this) && line.leftHeight())
         return line.rightHeight();
      else
         return -1;
   }

   public synchronized DocumentElement getLineByKey(int offset)
   {
      return (DocumentElement) lines.getByKey(offset);
   }

   public synchronized DocumentElement findLineFloor(Orderable key)
   {
      return (DocumentElement) lines.findFloor(key);
   }

   public synchronized DocumentElement findLineCeiling(Orderable key)
   {
      return (DocumentElement) lines.findCeiling(key);
   }

   public synchronized int getLineIndexAt(int offset)
   {
      DocumentElement line = (DocumentElement) lines.getByKey(offset);
      return line != null ? line.rightHeight() : -1;
   }

   public synchronized void insertLine(DocumentElement line, int index)
   {
      Preconditions.checkTrue(line.isChildOf(this));

      new LineEdit(line, index, lines, true).apply(this);
   }

   public synchronized void removeLine(DocumentElement line)
   {
      Preconditions.checkTrue(line.isChildOf(this));

      // The index comes from the line itself, the same value indexOfLine returns for a line of
      // this root.
      new LineEdit(line, line.rightHeight(), lines, false).apply(this);
   }

   /**
    * Clears the block root data. ATTENTION: Does not notify any listener of
    * the removed lines!
    */
   public synchronized void clear()
   {
      lines.clear();
   }

   public void addListener(MergeHandler listener)
   {
      synchronized (listeners)
      {
         listeners.add(listener);
      }
   }

   /**
    * onChange must not call addListener, because adding to the list during this iteration makes
    * the iterator throw.
    */
   void changed(DocumentElement line, DocumentElement otherLine, LineEdit edit)
   {
      synchronized (listeners)
      {
         for (Iterator it = listeners.iterator(); it.hasNext();)
         {
            MergeHandler listener = (MergeHandler) it.next();
            listener.onChange(line, otherLine, edit);
         }
      }
   }
}
