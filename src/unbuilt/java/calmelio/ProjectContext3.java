package calmelio;

public interface ProjectContext3 {
  History getHistory();


  RepositoryResolver getFiles();


  StatusSource getStatus();


  Config getConfig();


  RemoteAccess getLog();


  SyncHandler getProjectView();


  RepositoryListener getEditor();


  RevisionStore getDiff();


  /** indicates that the project is in read-only-mode. */
  boolean isReadOnly();


  String getName();

}
