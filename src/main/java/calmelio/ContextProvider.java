package calmelio;

/**
 * Access to one open repository context.
 */
public interface ContextProvider
{
  void setListener(FlagSet listener);

  /**
   * Whether the connection to the server is compressed (gzip); CvsCommand hands it to the runner.
   */
  boolean isOpen();

  RepositoryListener findEntry(FileLocator entry);

  RevisionStore resolve(FileRoot base, FileLocator entry);

  WriterFactory getSettings();

  Handler getFormat();

  BinaryFileDetector getRoot();

  TextWriter getSession();

  ConnectionSettings getRequest();

  String getName();
}
