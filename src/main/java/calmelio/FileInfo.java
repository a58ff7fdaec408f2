/*
 * Captures a file's name, size, modification time and symlink flag once, at construction. It also
 * stores display strings for the size and date, formatted with the default locale's styles. The
 * getters return these stored values, so later changes to the file on disk are not reflected.
 */
package calmelio;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public final class FileInfo
{
  private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance();
  private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

  private final boolean link;
  private final String name;
  private final Date modified;
  private final String formattedDate;
  private final long size;
  private final String formattedSize;

  public FileInfo( final File file )
  {
    link = FileUtils2.isSymlink( file );
    // File.length gives 0 for a missing file, and lastModified gives 0, which turns into the epoch
    // date here.
    size = file.length();
    formattedSize = NUMBER_FORMAT.format( size );
    modified = new Date( file.lastModified() );
    formattedDate = DATE_FORMAT.format( modified );
    name = file.getName();
  }

  public Date getModified0()
  {
    return modified;
  }

  public String getFormattedDate()
  {
    return formattedDate;
  }

  public long getSize()
  {
    return size;
  }

  public String getFormattedSize()
  {
    return formattedSize;
  }

  public String getName()
  {
    return name;
  }

  public boolean isLink()
  {
    return link;
  }
}
