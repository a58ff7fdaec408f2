/*
 * Layout choice for Editor2. Each mode builds the component that setViewMode places in the
 * editor's container; COMPACT is the mode the editor starts in.
 */
package calmelio;

import javax.swing.JComponent;

public abstract class ViewMode extends ViewModeBase
{
  public static final ViewMode COMPACT = new GridFormFactory( Labels2.leftBesideRightLabel() );

  public static final ViewMode FULL = new SplitPaneFactory2( Labels2.leftAboveRightLabel() );

  ViewMode( String id )
  {
    super( id );
  }

  /**
   * Called on each setViewMode, after the container's previous content has been removed.
   */
  public abstract JComponent createComponent( Editor2 editor );
}
