/*
 * Keeps final references to the parts a CVS command works with and hands them out through the
 * ProjectContext3 getters. The getter names differ from the fields they return: getHistory gives
 * the connection, getLog the authenticator, getDiff the merger, getEditor the listener and
 * getProjectView the filter.
 */
package calmelio;

public final class CvsCommandContext implements ProjectContext3 {
  
  
  private final RequestFactory2 connection;
  
  
  private final CacheKey configuration;
  
  
  private final RepositoryResolver cacheView;
  
  
  private final RepositoryListener listener;
  
  
  private final RevisionStore merger;
  
  
  private final RemoteAccess authenticator;
  
  
  private final SyncHandler filter;
  
  
  private final boolean readOnly;
  
  
  private final StatusSource arguments;
  
  
  private final String name;
  
  
  /**
   * Every object argument except name goes through Checks.notNull; name and the readOnly flag are
   * stored without a check.
   */
  public CvsCommandContext(
      RequestFactory2 connection,
      StatusSource arguments,
      CacheKey configuration,
      RepositoryListener listener,
      RevisionStore merger,
      RemoteAccess authenticator,
      SyncHandler filter,
      boolean readOnly,
      String name) {
    Checks.notNull(connection);
    Checks.notNull(arguments);
    Checks.notNull(configuration);
    Checks.notNull(listener);
    Checks.notNull(merger);
    Checks.notNull(authenticator);
    Checks.notNull(filter);
    this.connection = connection;
    this.configuration = configuration;
    this.arguments = arguments;
    // The resolver is the only part this class builds itself. It is created once from the
    // configuration's root path, so every getFiles call returns that same instance.
    cacheView = new CachingRepositoryResolver(configuration.getRootPath());
    this.listener = listener;
    this.merger = merger;
    this.authenticator = authenticator;
    this.filter = filter;
    this.readOnly = readOnly;
    this.name = name;
  }
  
  
  @Override
  public RequestFactory2 getHistory() {
    return connection;
  }
  
  
  @Override
  public RepositoryResolver getFiles() {
    return cacheView;
  }
  
  
  @Override
  public StatusSource getStatus() {
    return arguments;
  }
  
  
  @Override
  public CacheKey getConfig() {
    return configuration;
  }
  
  
  @Override
  public RemoteAccess getLog() {
    return authenticator;
  }
  
  
  @Override
  public SyncHandler getProjectView() {
    return filter;
  }
  
  
  @Override
  public RepositoryListener getEditor() {
    return listener;
  }
  
  
  @Override
  public RevisionStore getDiff() {
    return merger;
  }
  
  
  @Override
  public boolean isReadOnly() {
    return readOnly;
  }
  
  
  @Override
  public String getName() {
    return name;
  }
}
