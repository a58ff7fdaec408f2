/*
 * Lays out a tree of node groups in three passes over one node registry. The first pass widens
 * every node in a group to the group's widest member, recursively. The second assigns y positions
 * column by column, where a column is a run of nodes the comparator ranks equal. The third walks
 * the tree assigning x positions with a MaxXTracker, which starts at (10, 0) and is fed each
 * group's right edge so that later subtrees move right of earlier ones. The passes must run in
 * this order, because each one reads the widths or positions set by the passes before it.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

final class TreeLayouter
{

  private final Comparator comparator;

  public TreeLayouter( final Comparator comparator )
  {
    this.comparator = comparator;
  }

  public void layout( final TreeNodeWrapper parentHolder,
                      final NodeRegistry nodeRegistry, final Dimension padding )
  {
    adjustRowHeights( parentHolder, nodeRegistry );
    assignVerticalPositions( parentHolder, nodeRegistry, padding );
    final MaxXTracker maxX = new MaxXTracker();
    maxX.add( 10, 0 );
    positionHorizontally( parentHolder, maxX, nodeRegistry, padding );
  }

  /**
   * For each group, sets the content width to the larger of the box width and the widest node,
   * gives every node that width, then recurses into each child group. A group with no page view is
   * skipped together with its whole subtree. Example: a box of 80 with nodes 60 and 100 wide gives
   * every node the width 100.
   */
  private void adjustRowHeights( final TreeNodeWrapper parentHolder, final NodeRegistry nodeRegistry )
  {
    final GraphNode parent = nodeRegistry.getPageView( parentHolder );
    if( parent == null )
    {
      return;
    }
    int maxWidth = parent.getBoxWidth();
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() )
    {
      final NodeView view = nodeRegistry.getNodeView( nodeInfo );
      maxWidth = Math.max( maxWidth, view.getWidth() );
    }
    parent.setContentWidth( maxWidth );
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() )
    {
      nodeRegistry.getNodeView( nodeInfo ).setWidth( maxWidth );
    }
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() )
    {
      final Iterator iter = nodeInfo.getChildren().iterator();
      while( iter.hasNext() )
      {
        final TreeNodeWrapper child = ( TreeNodeWrapper )iter.next();
        adjustRowHeights( child, nodeRegistry );
      }
    }
  }

  /**
   * Puts the root group at y 10, then handles the columns in comparator order. Each column starts
   * below the previous column's end and below the bottom of every node's group, and all nodes in a
   * column share one y. Afterwards every group gets the extra height computeOffset gives it.
   */
  private void assignVerticalPositions( final TreeNodeWrapper parentHolder,
                                        final NodeRegistry nodeRegistry,
                                        final Dimension padding )
  {
    final GraphNode parent = nodeRegistry.getPageView( parentHolder );
    int maxY = 10;
    parent.setY( maxY );
    final List grps = groupByColumn( parentHolder );
    Iterator iter = grps.iterator();
    while( iter.hasNext() )
    {
      final List nodeInfos = ( List )iter.next();
      final int maxRowHeight = maxRowHeight( maxY, nodeInfos, nodeRegistry );
      // The next column starts at this column's y, plus its tallest node, plus the vertical
      // padding. Example: y 40, tallest node 30 and padding 10 give 80.
      maxY = maxRowHeight + assignHeights( nodeInfos, nodeRegistry, maxRowHeight, padding ) + padding.height;
    }
    final Iterator parents = nodeRegistry.getPageViews().iterator();
    while( parents.hasNext() )
    {
      final GraphNode graphViewWrapper = ( GraphNode )parents.next();
      final int offset = computeOffset( graphViewWrapper, nodeRegistry );
      graphViewWrapper.setExtraHeight( offset );
    }
  }

  /**
   * Returns the larger of the running y and the bottom of each node's group, so a column never
   * starts above any group it holds nodes of.
   */
  private int maxRowHeight( final int maxY, final List nodeInfos, final NodeRegistry nodeRegistry )
  {
    int result = maxY;
    final Iterator iter = nodeInfos.iterator();
    while( iter.hasNext() )
    {
      final SortableItem nodeInfo = ( SortableItem )iter.next();
      final GraphNode rev = nodeRegistry.getPageView( nodeInfo.getParentHolder() );
      Preconditions.checkNotNull( rev );
      result = Math.max( result, rev.getBottom() );
    }
    return result;
  }

  /**
   * Puts every node of a column at y maxY and returns the tallest node height. Each child group of
   * a node is placed at that node's vertical middle plus the padding. Example: a node at 80 with
   * height 30 and padding 10 puts its child groups at 105.
   */
  private int assignHeights( final List nodeInfos,
                             final NodeRegistry nodeRegistry,
                             final int maxY,
                             final Dimension padding )
  {
    int result = 0;
    final Iterator columnIter = nodeInfos.iterator();
    while( columnIter.hasNext() )
    {
      final SortableItem nodeInfo = ( SortableItem )columnIter.next();
      final NodeView view = nodeRegistry.getNodeView( nodeInfo );
      view.setY( maxY );
      result = Math.max( result, view.getHeight() );
      final Iterator childIter = nodeInfo.getChildren().iterator();
      while( childIter.hasNext() )
      {
        final TreeNodeWrapper child = ( TreeNodeWrapper )childIter.next();
        final GraphNode childWrapper = nodeRegistry.getPageView( child );
        // Child groups without a page view are skipped, as in the other passes.
        if( childWrapper == null )
        {
          continue;
        }
        childWrapper.setY( view.getY() + view.getHeight() / 2 + padding.height );
      }
    }
    return result;
  }

  /**
   * Places a group at the x the tracker reports for the group's bottom, then centers the group's
   * nodes within its total width. Next it records the right edge plus padding at the parent attach
   * y, and then recurses into the child groups. Example: a total width of 120 and a content width
   * of 100 shift the nodes 10 to the right.
   */
  private void positionHorizontally( final TreeNodeWrapper parentHolder,
                                     final MaxXTracker maxX,
                                     final NodeRegistry nodeRegistry,
                                     final Dimension padding )
  {
    final GraphNode parent = nodeRegistry.getPageView( parentHolder );
    if( parent == null )
    {
      return;
    }
    final int minWidth = parent.getContentWidth();
    final int maxWidth = parent.getTotalWidth();
    final int x = maxX.maxXBelow( parent.getY() + parent.getTotalHeight() );
    parent.setX( x );
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() )
    {
      final NodeView view = nodeRegistry.getNodeView( nodeInfo );
      view.setX( x + ( maxWidth - minWidth ) / 2 );
    }
    // This is recorded before the children are placed, so when a child group asks the tracker for
    // its x, this group's right edge is already included.
    maxX.add( x + maxWidth + padding.width, parent.getParentAttachY() );
    final List holders = new ArrayList();
    // Children are gathered per node in reverse order and then walked from the end. This keeps
    // each node's children in their own order but visits the nodes last to first. Example: A with
    // children a1, a2 and B with children b1, b2 gives [a2, a1, b2, b1], which is visited as b1,
    // b2, a1, a2.
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() )
    {
      final List holders2 = new ArrayList( nodeInfo.getChildren() );
      Collections.reverse( holders2 );
      holders.addAll( holders2 );
    }
    final ListIterator iter = holders.listIterator( holders.size() );
    while( iter.hasPrevious() )
    {
      final TreeNodeWrapper childHolder = ( TreeNodeWrapper )iter.previous();
      positionHorizontally( childHolder, maxX, nodeRegistry, padding );
    }
  }

  /**
   * Collects every node in the subtree, sorts them with the comparator, moves each parent node
   * ahead of its children, then splits the list into runs of adjacent items the comparator finds
   * equal. Each run becomes one column.
   */
  private List groupByColumn( final TreeNodeWrapper parentHolder )
  {
    // The HashSet holds each node once, and its order does not matter because the copy is sorted
    // right after.
    final List items = new ArrayList( collectNodes( parentHolder ) );
    Collections.sort( items, new SortableItemComparator( comparator ) );
    // Parents must come first because assignVerticalPositions sets a child group's y while
    // handling the parent's column. It reads that y back, through getBottom, only when it reaches
    // the child's column.
    orderParents( items );
    final List result = new ArrayList();
    for( int i = 0; i < items.size(); i++ ) {
      final SortableItem current = ( SortableItem )items.get( i );
      if( i > 0 && comparator.compare( current.getItem(), (( SortableItem )items.get( i - 1 )).getItem()) == 0 ) {
        (( List )result.get( result.size() - 1 )).add( current );
      } else {
        final List column = new ArrayList();
        column.add( current );
        result.add( column );
      }
    }
    return result;
  }

  /**
   * Gathers every node of this group and of all groups below it.
   */
  private Set collectNodes( final TreeNodeWrapper parentHolder )
  {
    final Set result = new HashSet();
    for( SortableItem nodeInfo = parentHolder.getFirstItem(); nodeInfo != null; nodeInfo = nodeInfo.getNextSibling() ) {
      result.add( nodeInfo );
      final Iterator iter = nodeInfo.getChildren().iterator();
      while( iter.hasNext() ) {
        final TreeNodeWrapper childHolder = ( TreeNodeWrapper )iter.next();
        result.addAll( collectNodes( childHolder ) );
      }
    }
    return result;
  }

  private void orderParents( final List items )
  {
    moveParentsBefore( items );
  }

  /**
   * For each item whose parent node sits later in the list, moves the parent to the item's
   * position and steps back one place so the parent is checked as well. Items whose group has no
   * node stay where they are. Example: [c, p], where p is c's parent, becomes [p, c].
   */
  private void moveParentsBefore( final List items )
  {
    for( int i = 0; i < items.size(); i++ ) {
      final SortableItem item = ( SortableItem )items.get( i );
      final TreeNodeWrapper parentHolder = item.getParentHolder();
      Preconditions.checkNotNull( parentHolder );
      final SortableItem parent = parentHolder.getNodeInfo();
      if( parent != null ) {
        final int parentIndex = items.indexOf( parent );
        // The list must contain the parent; a parent outside the collected subtree fails this
        // check.
        Preconditions.checkTrue( parentIndex >= 0 );
        // After the move, index i holds the parent, which is checked again next, and the child
        // moves to i + 1, where it is checked again later.
        if( parentIndex > i ) {
          items.remove( parentIndex );
          items.add( i, parent );
          i--;
        }
      }
    }
  }

  /**
   * The extra height is the distance from the group's bottom down to the bottom of the node
   * ListNodes.findLast returns, or 0 when that is null. Example: a node at 200 with height 30 and
   * a group bottom of 210 give 20.
   */
  private int computeOffset( final GraphNode parent, final NodeRegistry nodeRegistry )
  {
    final SortableItem previous = ListNodes.findLast( parent.getRevision() );
    if( previous == null ) {
      return 0;
    }
    final NodeView view = nodeRegistry.getNodeView( previous );
    return view.getY() + view.getHeight() - parent.getBottom();
  }

}
