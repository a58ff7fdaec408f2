/*
 * Base for events about one repository path; the constructor requires the path to be non-null, and
 * subclasses read it whole or by name.
 */
package calmelio;

public abstract class FileEvent extends NullProvider {
   private final RepositoryPath source;

   protected FileEvent(RepositoryPath source) {
      Checks.notNull(source);
      this.source = source;
   }

   protected final String getSourceName() {
      return this.source.getName();
   }

   public final RepositoryPath getSource() {
      return this.source;
   }
}
