package calmelio;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A panel with a title header above its content.
 */
public class TitledPanel extends JPanel
{
  /**
   * Clean style is read from a system property, and defaults to on for macOS 10.6 or later.
   */
  public static final boolean CLEAN_STYLE
    = StringUtil.parseBoolean( System.getProperty( "q.internalFrame.cleanStyle" ),
                               PlatformInfo.isMacOsX106OrLater() );
  private static final Border EMPTY_BORDER = new EmptyBorder( 0, 0, 0, 0 );
  /**
   * Clean style uses no border; otherwise the panel gets a shadow border.
   */
  public static final Border BORDER = CLEAN_STYLE ? EMPTY_BORDER : new ShadowBorder();

  private final TitledPanel2 header;
  private final JComponent content;

  /**
   * Creates a <code>TitledPanel</code> with the given title and component.
   *
   * @param title the panel title
   * @param decorationComponent a component that will be placed in the header
   * @param content the content component
   */
  public TitledPanel( final String title,
                      final JComponent decorationComponent,
                      final JComponent content,
                      final ComponentList settings )
  {
    this( null, title, decorationComponent, content, settings );
  }

  private TitledPanel( final Icon icon,
                       final String title,
                       final JComponent decorationComponent,
                       final JComponent content,
                       final ComponentList settings )
  {
    Preconditions.checkNotNull( title );
    Preconditions.checkNotNull( content );

    this.content = content;

    header = new TitledPanel2( icon, title, decorationComponent, settings );

    final GridPanelBuilder buidler = new GridPanelBuilder( this );
    buidler.addFillColumn();
    buidler.addRow();
    buidler.addFillRow();
    // The header goes in row 0 and the content in row 1, with no gaps and both filled.
    buidler.add( header.getBody(), 0, 0 );
    buidler.add( content, 1, 0 );

    setBorder( BORDER );
    header.refresh();
    // Clicks on the header are handled by a TitleClickListener that is given this panel and the
    // content.
    header.getBody().addMouseListener( new TitleClickListener( this, content ) );

    // the panel itself is not focusable
    setFocusable( false );
  }

  @Override
  public void updateUI()
  {
    super.updateUI();
    // header is still null while the JPanel constructor runs
    if( header != null )
      header.refresh();
  }

  public JComponent getTitleComponent()
  {
    return header.getBody();
  }

  /**
   * Fires the "selected" property change with the old header state, so listeners only get an event
   * when the value changed.
   */
  public void setSelected( final boolean selected )
  {
    final boolean oldSelected = header.isActive();
    header.setActive( selected );
    header.refresh();
    firePropertyChange( "selected", oldSelected, selected );
  }
}
