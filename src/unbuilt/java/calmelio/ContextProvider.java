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

  RepositoryListener findEntry(EntryReference entry);

  RevisionStore resolve(RevisionBase base, EntryReference entry);

  WriterFactory getSettings();

  Handler getFormat();

  RepositoryRoot getRoot();

  TextWriter getSession();

  ConnectionSettings getRequest();

  String getName();
}
