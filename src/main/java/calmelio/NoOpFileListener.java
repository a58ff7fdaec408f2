/*
 * RevisionStore whose write, delete, tag and property calls do nothing, so revisions passed to it
 * are dropped and the given streams are neither read nor closed here. getContentLength has no
 * stored content to measure and throws UnsupportedOperationException.
 */
package calmelio;

import java.io.InputStream;
import java.util.Date;

/**
 * Revision store that ignores all calls.
 */
public final class NoOpFileListener implements RevisionStore {
   @Override
   public void writeRevision(RepositoryPath fileInfo, int version, InputStream in, Date date,
                             ReaderFactory cipher) {
   }

   @Override
   public void writeRevisionDefaultDate(RepositoryPath fileInfo, int version, InputStream in,
                                        ReaderFactory cipher) {
   }

   @Override
   public void writeRevisionAt(RepositoryPath fileInfo, int version, InputStream in,
                               Date date) {
   }

   @Override
   public void delete(RepositoryPath fileInfo) {
   }

   @Override
   public void applyTag(RepositoryPath fileInfo, String tag) {
   }

   @Override
   public void applyProperties(RepositoryPath fileInfo, Permission permission) {
   }

   @Override
   public long getContentLength(RepositoryPath fileInfo) {
      throw new UnsupportedOperationException();
   }
}
