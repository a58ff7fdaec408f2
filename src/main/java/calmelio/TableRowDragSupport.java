/*
 * Lets the user drag the selected rows of a table out as a transferable list of row objects. When
 * the platform supports it, the drag shows a translucent image of the dragged cells. The
 * constructor wires up a selection listener and a drag gesture recognizer, and both get this
 * instance and a shared one-element boolean flag. A drag starts only when the press is over the
 * visible content of the configured column, and only when every selected row yields a model object
 * that the policy accepts.
 */
package calmelio;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public final class TableRowDragSupport
{
  private final AutoScrollTable table;
  private final ListCounter dragPolicy;

  /**
   * Does nothing on runtimes older than Java 1.5. Otherwise it builds the support object, which
   * registers itself on the table, so callers need not keep the instance.
   */
  public static void install( final AutoScrollTable table, final int actions, final ListCounter dragPolicy )
  {
    if( JavaVersion.isJava15OrLater() ) {
      // Important: This must only be executed on Java 1.5 or newer
      new TableRowDragSupport( table, dragPolicy, actions );
    }
  }

  public TableRowDragSupport( final AutoScrollTable table,
                              final ListCounter dragPolicy,
                              final int actions )
  {
    this.table = Preconditions.checkNotNull( table );
    this.dragPolicy = Preconditions.checkNotNull( dragPolicy );
    DragDropSupport.enableTableDrag( table );
    DragDropSupport.addDragMouseListener( table );
    // Register the ListSelectionListener
    final boolean[] triggered = new boolean[ 1 ];
    final ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener( new AdjustingListener( this, triggered ) );
    // Register the DragGestureListener
    final DragSource ds = DragSource.getDefaultDragSource();
    // The recognizer is attached to the table itself and uses the actions given to install.
    ds.createDefaultDragGestureRecognizer( table, actions, new DragStartListener( this, triggered, selectionModel ) );
  }

  /**
   * Each check below ends the gesture with no drag when it fails. The cheap checks run before any
   * model access or image building.
   */
  void startRowDrag( final DragGestureEvent evt ) {
    final int[] selection = this.table.getSelectedRows();
    if( selection.length == 0 ) {
      return;
    }
    // The column the policy counts is turned into a view column index. A negative result means
    // that column is not shown, so no drag starts.
    final int viewColumn = TableSelections.viewColumnIndex( table, dragPolicy.count() );
    if( viewColumn < 0 ) {
      return;
    }
    final Point dragOrigin = evt.getDragOrigin();
    if( !isOnContent( dragOrigin, viewColumn ) ) {
      return;
    }
    // collectRows returns null if any selected row has no model object. In that case nothing is
    // dragged, even if the other rows are fine.
    final List list = collectRows( selection );
    if( list == null ) {
      return;
    }
    if( !dragPolicy.accepts( list ) ) {
      return;
    }
    final TreeNodeTransferable transferable = new TreeNodeTransferable( list );
    // With image support, the drag shows the rendered rows at an offset that lines up with the
    // pressed cell. Otherwise a plain drag starts with no image.
    if( DragSource.isDragImageSupported() ) {
      final Point offset = new Point();
      final Image image = createDragImage( dragOrigin, selection, viewColumn, offset );
      evt.startDrag( null, image, offset, transferable, null );
    } else {
      evt.startDrag( null, transferable, null );
    }
  }

  private List collectRows( final int[] selection )
  {
    final List list = new ArrayList( selection.length );
    final RevisionTableModel model = ( RevisionTableModel )table.getModel();
    for( final int row : selection ) {
      final Object userObject = model.getRow( row );
      if( userObject == null ) {
        return null;
      }
      list.add( userObject );
    }
    return list;
  }

  /**
   * Tells whether a point lies over the rendered content of a cell in the drag column, not merely
   * inside the cell. If the content fills the cell, the whole cell counts. Narrower content is
   * measured from the left edge, or from the right edge for a right-aligned label. Example: a cell
   * at x 100 and width 80 holding content 30 wide accepts x from 150 on when right-aligned, and x
   * below 130 otherwise.
   */
  private boolean isOnContent( final Point dragPoint, final int viewColumn )
  {
    final int clickedColumn = table.columnAtPoint( dragPoint );
    // The press must fall on some column, so a point outside all columns fails this check.
    Preconditions.checkTrue( clickedColumn >= 0 );
    if( clickedColumn != viewColumn ) {
      return false;
    }
    final int clickedRow = table.rowAtPoint( dragPoint );
    if( clickedRow < 0 ) {
      return false;
    }
    final Rectangle cellRect = table.getCellRect( clickedRow, clickedColumn, false );
    final Component comp = getRendererComponent( clickedRow, clickedColumn );
    // The renderer's preferred width is taken as the part of the cell its content occupies.
    final int width = comp.getPreferredSize().width;
    if( width >= cellRect.width ) {
      return true;
    }
    if( comp instanceof JLabel ) {
      final int alignment = ( ( JLabel )comp ).getHorizontalAlignment();
      DebugUtils.noOp();
      if( alignment == JLabel.RIGHT ) {
        return dragPoint.x >= cellRect.x + cellRect.width - width;
      }
    }
    return dragPoint.x < cellRect.x + width;
  }

  /**
   * Paints, at half opacity, as many selected rows as fit in the height of the table's parent,
   * stacked top to bottom. It also sets importOffset so that the pressed row of the image sits
   * under the cursor. The image is as wide as the widest renderer among the drawn rows. Example:
   * with row height 20 and parent height 100, 5 rows fit; with 8 selected, 5 slots are drawn and
   * the last one shows "...".
   */
  private Image createDragImage( final Point dragPoint,
                                 final int[] selection,
                                 final int viewColumn,
                                 final Point importOffset )
  {
    final int height = table.getRowHeight();
    Preconditions.checkTrue( height > 0 );
    final int maxRows = table.getParent().getHeight() / height;
    final int count = Math.min( selection.length, maxRows );
    final Dimension size = new Dimension( 0, count * height );
    for( int i = 0; i < count; i++ ) {
      final Component component = getRendererComponent( selection[ i ], viewColumn );
      size.width = Math.max( size.width, component.getPreferredSize().width );
    }
    final int rowIndex = table.rowAtPoint( dragPoint );
    int top = 0;
    final Image image = new BufferedImage( size.width, size.height, BufferedImage.TYPE_4BYTE_ABGR_PRE );
    final Graphics2D g2d = ( Graphics2D )image.getGraphics();
    try {
      g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
      for( int i = 0; i < count; i++ ) {
        final int nodeRow = selection[ i ];
        final Component component;
        // The last slot becomes an ellipsis only when rows were cut off; when every selected row
        // fits, each one is rendered.
        if( i >= count - 1 && count != selection.length ) {
          component = new JLabel( "..." );
        } else {
          component = getRendererComponent( nodeRow, viewColumn );
        }
        // Each component is given a fully transparent background color before painting.
        component.setBackground( new Color( 0, 0, 0, 0 ) );
        component.setBounds( new Rectangle( 0, 0, size.width, height ) );
        component.paint( g2d );
        // top ends as the offset of the last drawn row whose index is at most the pressed row.
        // Example: selected rows 3, 5 and 7 with the press on row 5 and height 20 give top 20.
        if( nodeRow <= rowIndex ) {
          top = i * height;
        }
        // Each component paints at the origin, so the graphics are moved down one row height after
        // each slot.
        g2d.translate( 0, height );
      }
    } finally {
      g2d.dispose();
    }
    final int clickedColumn = table.columnAtPoint( dragPoint );
    Preconditions.checkTrue( clickedColumn == viewColumn );
    final Rectangle rect = table.getCellRect( rowIndex, clickedColumn, false );
    // The offset is the pressed cell's corner minus the press point, moved up by top. Example: a
    // cell at (0, 100), a press at (40, 110) and top 20 give the offset (-40, -30).
    importOffset.x = rect.x - dragPoint.x;
    importOffset.y = rect.y - dragPoint.y - top;
    return image;
  }

  /**
   * Renders the cell as neither selected nor focused. The drag image and the content-width check
   * therefore both use the plain look.
   */
  private Component getRendererComponent( final int row, final int column )
  {
    final TableCellRenderer cellRenderer = table.getCellRenderer( row, column );
    final Object cellValue = table.getValueAt( row, column );
    return cellRenderer.getTableCellRendererComponent( table, cellValue, false, false, row, column );
  }

}
