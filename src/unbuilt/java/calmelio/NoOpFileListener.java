package calmelio;

import java.io.InputStream;
import java.util.Date;

/**
 * Revision store that ignores all calls.
 */
public final class NoOpFileListener implements RevisionStore {
   /**
    * Every write and change is dropped without effect.
    */
   @Override
   public void writeRevision(RemoteEntry fileInfo, int version, InputStream in, Date date,
                             ReaderFactory cipher) {
   }

   @Override
   public void writeRevisionDefaultDate(RemoteEntry fileInfo, int version, InputStream in,
                                        ReaderFactory cipher) {
   }

   @Override
   public void writeRevisionAt(RemoteEntry fileInfo, int version, InputStream in,
                               Date date) {
   }

   @Override
   public void delete(RemoteEntry fileInfo) {
   }

   @Override
   public void applyTag(RemoteEntry fileInfo, String tag) {
   }

   @Override
   public void applyProperties(RemoteEntry fileInfo, Permission permission) {
   }

   /**
    * Has no content to measure, so it throws instead of returning a size.
    */
   @Override
   public long getContentLength(RemoteEntry fileInfo) {
      throw new UnsupportedOperationException();
   }
}
