package calmelio;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableHeaderMouseHandler implements MouseInputListener
{
   private int anchorX;
   final ColumnHeaderUI owner;

   public TableHeaderMouseHandler(ColumnHeaderUI owner)
   {
      this.owner = owner;
   }

   @Override
   public void mouseClicked(MouseEvent e)
   {
   }

   @Override
   public void mousePressed(MouseEvent e)
   {
      owner.header.setDraggedColumn(null);
      owner.header.setResizingColumn(null);
      owner.header.setDraggedDistance(0);

      Point p = e.getPoint();

      // First find which header cell was hit
      TableColumnModel columnModel = owner.header.getColumnModel();
      int index = owner.header.columnAtPoint(p);

      if (index != -1)
      {
         // The outer 3 pixels on each side of a cell are for resizing
         TableColumn resizingColumn = neighborColumn(p, index);
         if (canResize(resizingColumn))
         {
            owner.header.setResizingColumn(resizingColumn);
            if (owner.header.getComponentOrientation().isLeftToRight())
            {
               anchorX = p.x - resizingColumn.getWidth();
            }
            else
            {
               anchorX = p.x + resizingColumn.getWidth();
            }
         }
         else if (owner.header.getReorderingAllowed())
         {
            TableColumn hitColumn = columnModel.getColumn(index);
            owner.header.setDraggedColumn(hitColumn);
            anchorX = p.x;
         }
      }
   }

   @Override
   public void mouseDragged(MouseEvent e)
   {
      int mouseX = e.getX();

      TableColumn resizingColumn = owner.header.getResizingColumn();
      TableColumn draggedColumn = owner.header.getDraggedColumn();

      boolean columnScrollsLeft =
         owner.header.getComponentOrientation().isLeftToRight();
      if (resizingColumn != null)
      {
         int oldWidth = resizingColumn.getWidth();
         int newWidth;
         if (columnScrollsLeft)
         {
            newWidth = mouseX - anchorX;
         }
         else
         {
            newWidth = anchorX - mouseX;
         }
         resizingColumn.setWidth(newWidth);

         Container container;
         if ((owner.header.getParent() == null) ||
             ((container = owner.header.getParent().getParent()) == null) ||
             !(container instanceof JScrollPane))
         {
            return;
         }

         if (!(container.getComponentOrientation().isLeftToRight()) &&
             !columnScrollsLeft)
         {
            JTable table = owner.header.getTable();
            if (table != null)
            {
               JViewport viewport = ((JScrollPane)container).getViewport();
               int viewportWidth = viewport.getWidth();
               int diff = newWidth - oldWidth;
               int newHeaderWidth = table.getWidth() + diff;
               Dimension tableSize = table.getSize();
               tableSize.width += diff;
               table.setSize(tableSize);

               if ((newHeaderWidth >= viewportWidth) &&
                   (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF))
               {
                  Point p = viewport.getViewPosition();
                  p.x =
                     Math.max(0, Math.min(newHeaderWidth - viewportWidth,
                                          p.x + diff));
                  viewport.setViewPosition(p);
                  anchorX += diff;
               }
            }
         }
      }
      else if (draggedColumn != null)
      {
         TableColumnModel cm = owner.header.getColumnModel();
         int draggedDistance = mouseX - anchorX;
         int direction = draggedDistance < 0 ? -1 : 1;
         int columnIndex = ColumnHeaderUI.access$100(owner, draggedColumn);
         int newColumnIndex =
            columnIndex + (columnScrollsLeft ? direction : -direction);
         if (0 <= newColumnIndex && newColumnIndex < cm.getColumnCount())
         {
            int width = cm.getColumn(newColumnIndex).getWidth();
            if (Math.abs(draggedDistance) > (width / 2))
            {
               anchorX += direction * width;
               owner.header.setDraggedDistance(draggedDistance -
                                         (direction * width));
               cm.moveColumn(columnIndex, newColumnIndex);
               return;
            }
         }
         moveDraggedColumn(draggedDistance, columnIndex);
      }
   }

   @Override
   public void mouseReleased(MouseEvent e)
   {
      moveDraggedColumn(0,
                        ColumnHeaderUI.access$100(owner, owner.header.getDraggedColumn()));
      owner.header.setResizingColumn(null);
      owner.header.setDraggedColumn(null);
   }

   @Override
   public void mouseMoved(MouseEvent e)
   {
      if (canResize(resizeColumnAt(e.getPoint())))
      {
         owner.header.setCursor(ColumnHeaderUI.resizeCursor);
      }
      else
      {
         owner.header.setCursor(null);
      }
   }

   @Override
   public void mouseEntered(MouseEvent e)
   {
   }

   @Override
   public void mouseExited(MouseEvent e)
   {
   }

   private TableColumn resizeColumnAt(Point p)
   {
      int index = owner.header.columnAtPoint(p);
      return neighborColumn(p, index);
   }

   /**
    * Checks whether the given column can be resized by the user.
    *
    * @param column the column to check
    */
   private boolean canResize(TableColumn column)
   {
      if (column == null)
      {
         return false;
      }

      // if the column is the last and auto-resize is on, the user should not be able
      // to resize it
      if (owner.header.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
      {
         boolean autoResize = TableSelections.viewColumnIndex(owner.header.getTable(), column.getModelIndex()) + 1 ==
            owner.header.getTable().getColumnModel().getColumnCount();
         if (autoResize)
         {
            return false;
         }
      }

      return (column != null) && (owner.header.getResizingAllowed()) &&
         column.getResizable();
   }

   private TableColumn neighborColumn(Point p, int index)
   {
      if (index == -1)
      {
         return null;
      }

      Rectangle r = owner.header.getHeaderRect(index);

      r.grow(-3, 0); // This term decides the sensitive area
      if (r.contains(p))
      {
         // not close to the cell border
         return null;
      }

      int midPoint = r.x + (r.width / 2);
      int columnIndex;
      if (owner.header.getComponentOrientation().isLeftToRight())
      {
         columnIndex = (p.x < midPoint) ? index - 1 : index;
      }
      else
      {
         columnIndex = (p.x < midPoint) ? index : index - 1;
      }

      if (columnIndex == -1)
      {
         return null;
      }

      return owner.header.getColumnModel().getColumn(columnIndex);
   }

   private void moveDraggedColumn(int draggedDistance, int columnIndex)
   {
      owner.header.setDraggedDistance(draggedDistance);

      if (columnIndex != -1)
      {
         owner.header.getColumnModel().moveColumn(columnIndex, columnIndex);
      }
   }
}
