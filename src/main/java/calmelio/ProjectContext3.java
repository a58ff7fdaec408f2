/*
 * Gives access to the services of one project, together with its name and a read-only flag.
 */
package calmelio;

public interface ProjectContext3 {
  RequestFactory2 getHistory();


  RepositoryResolver getFiles();


  StatusSource getStatus();


  CacheKey getConfig();


  RemoteAccess getLog();


  SyncHandler getProjectView();


  RepositoryListener getEditor();


  RevisionStore getDiff();


  /** indicates that the project is in read-only-mode. */
  boolean isReadOnly();


  String getName();

}
