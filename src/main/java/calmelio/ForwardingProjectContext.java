/*
 * A ProjectContext3 that forwards each of its ten methods unchanged to the wrapped delegate and
 * returns the delegate's result. Because the class is public and not final, a subclass can
 * override selected methods and inherit plain forwarding for the rest.
 */
package calmelio;

public class ForwardingProjectContext implements ProjectContext3 {
  private final ProjectContext3 delegate;


  public ForwardingProjectContext(ProjectContext3 delegate) {
    // The delegate is checked once at construction, and every forwarding call relies on it being
    // set.
    Checks.notNull(delegate);
    this.delegate = delegate;
  }


  @Override
  public RequestFactory2 getHistory() {
    return delegate.getHistory();
  }


  @Override
  public RepositoryResolver getFiles() {
    return delegate.getFiles();
  }


  @Override
  public StatusSource getStatus() {
    return delegate.getStatus();
  }


  @Override
  public CacheKey getConfig() {
    return delegate.getConfig();
  }


  @Override
  public RemoteAccess getLog() {
    return delegate.getLog();
  }


  @Override
  public SyncHandler getProjectView() {
    return delegate.getProjectView();
  }


  @Override
  public RepositoryListener getEditor() {
    return delegate.getEditor();
  }


  @Override
  public RevisionStore getDiff() {
    return delegate.getDiff();
  }


  @Override
  public boolean isReadOnly() {
    return delegate.isReadOnly();
  }


  @Override
  public String getName() {
    return delegate.getName();
  }

}
