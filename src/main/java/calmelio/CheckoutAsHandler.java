/*
 * Moves each result file to the target fixed at construction by copying it there and deleting the
 * source; an IOException is logged and reported through the selection handler instead of being
 * propagated.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

final class CheckoutAsHandler
  implements FileResultListener
{
  private static final Logger2 log = ServiceRegistry.getLogger("sm.command.log.checkoutAs");
  private final File target;
  private final SelectionHandler5 selectionHandler;
  
  public CheckoutAsHandler(File file, SelectionHandler5 selectionHandler)
  {
    // A null target fails here at construction rather than later in onResult.
    Preconditions.checkNotNull(file);
    target = file;
    this.selectionHandler = selectionHandler;
  }
  
  @Override
  public void onResult(FileNode result)
  {
    File source = result.getFile();
    try
    {
      FileUtils2.copyFile(source, target);
      // Reached only when the copy did not throw, so a failed copy leaves the source file in
      // place.
      source.delete();
    } catch (IOException e) {
      log.error("", e);
      Errors.reportIoError(e, selectionHandler);
    }
  }
}
