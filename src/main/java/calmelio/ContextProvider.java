package calmelio;

/**
 * Access to one open repository context.
 */
public interface ContextProvider
{
  void setListener(FlagSet listener);

  /**
   * The other getters are meaningful only while this is true.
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
