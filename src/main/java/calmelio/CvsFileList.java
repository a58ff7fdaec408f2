/*
 * Ordered list of CVS entries in which each run of files follows the directory entry it belongs
 * to. handleResponse replays directories and files in insertion order. handleRequest passes only
 * the files on.
 */
package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CvsFileList implements RequestResponseHandler
{
  private final List entries = new ArrayList();
  /**
   * Holds the most recently added directory, not just the first one.
   */
  private FsEntryWrapper firstDirectory;

  public CvsFileList()
  {
    // empty
  }

  /* ----- RequestResponseHandler ----- */

  @Override
  public void handleResponse( EntryHandler visitor ) throws IOException
  {
    Checks.notNull( visitor );

    for( Iterator iter = entries.iterator(); iter.hasNext(); )
    {
      FsEntryWrapper cvsFile = (FsEntryWrapper) iter.next();
      if( cvsFile.isDirectory() )
        visitor.onEntry( (Path) cvsFile.getFsEntry() );
      else
        visitor.process( (RepositoryPath) cvsFile.getFsEntry(), cvsFile.getCvsEntry(), cvsFile.isRecursive() );
    }
  }

  @Override
  public void handleRequest( RevisionHandler2 handler ) throws IOException
  {
    Checks.notNull( handler );

    for( Iterator iter = entries.iterator(); iter.hasNext(); )
    {
      FsEntryWrapper cvsFile = (FsEntryWrapper) iter.next();
      if( !cvsFile.isDirectory() )
      {
        handler.process( (RepositoryPath) cvsFile.getFsEntry(), cvsFile.getCvsEntry(), cvsFile.isRecursive() );
      }
    }
  }

  /* ----- tool ----- */

  public void addEntry( FsEntryWrapper entry )
  {
    if( firstDirectory == null )
    {
      // The list must begin with a directory entry.
      Checks.ensureWithMessage( entry.isDirectory(), "The first cvsFile must be a directory." );
      firstDirectory = entry;
    }
    else
    {
      if( entry.isDirectory() )
      {
        // Only the last directory is compared. For directories A, file, A, the second A is
        // skipped; for A, B, A, the third A is kept.
        if( firstDirectory.getFsEntry().getRepoPath().equals( entry.getFsEntry().getRepoPath() ) )
          return;

        firstDirectory = entry;
      }
    }
    entries.add( entry );
  }
}
