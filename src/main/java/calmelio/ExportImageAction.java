/*
 * A command that saves a snapshot of a diagram panel as a PNG file chosen by the user. Running it
 * first asks for the target file, then takes the snapshot, then writes it with ImageIO. Problems
 * are reported in dialogs parented to the owner.
 */
package calmelio;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class ExportImageAction extends TimedAction2
{
  private static final Logger2 LOG = ServiceRegistry.getLogger( "sm.command.log" );

  private final DiagramPanel imageSource;
  private final SelectionHandler5 owner;

  public ExportImageAction( final DiagramPanel imageSource, final SelectionHandler5 owner )
  {
    this.imageSource = Preconditions.checkNotNull( imageSource );
    this.owner = Preconditions.checkNotNull( owner );
    setName( ExportImageLabels.getExportTitle() );
    setDescription( ExportImageLabels.getExportTooltip() );
  }

  @Override
  public void run3()
  {
    final ExtensionPattern imageFilter = new ExtensionPattern( "PNG-files (*.png)", "*.png" );
    // A null result from the chooser ends the action before any snapshot is taken.
    final File file = FileChooserBase.createWithView( imageFilter, null, imageFilter, "Save Image" ).resolve( owner, null );
    if( file == null ) {
      return;
    }
    final BufferedImage buffer = imageSource.createImageSnapshot();
    // A null snapshot is reported as an image too large to export, and nothing is written.
    if( buffer == null ) {
      DialogHelper.showWarningDialog( "Export as Image",
                                      "The display can't be exported because the resulting image would be too large.",
                                      null,
                                      owner );
      return;
    }
    try {
      ImageIO.write( buffer, "png", file );
    } catch( final IOException e ) {
      // A write failure is logged with its stack trace. It is then shown to the user under the
      // action's name, using the exception message as text.
      LOG.error( "", e );
      DialogHelper.showInfoDialog( getName2(), e.getMessage(), null, owner );
    }
  }


}
