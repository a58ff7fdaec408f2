/*
 * Project settings: repository options fixed at construction, a name, a root path stored with a
 * trailing separator, lazily created layout settings, view filter options and a target holder.
 * load copies the global default project options through ObjectCloner and takes the default file
 * table column selection; create starts from fresh options. setName refreshes registered listeners
 * only when the name changes. handleRequest writes the fields and delegates to the repository and
 * filter options; handleResponse reads them back and requires rootPath.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Project implements Persistable
{

  public static Project load(GlobalSettings globalsettings)
  {
    CvsOptions preferencesrepository = (CvsOptions)ObjectCloner.copy(globalsettings.getDefaultProjectSettings(), SettingsRegistry.getInstance());
    Project project = new Project(preferencesrepository);
    TableLayoutSettings filetableconfiguration = project.getUiSettings().getFileTableConfiguration();
    // The new project's file table starts from the global default column selection.
    filetableconfiguration.copyFrom(globalsettings.getUiSettings().getDefaultFileTableColumnSelection());
    return project;
  }

  public static Project create()
  {
    return new Project(new CvsOptions());
  }

  private final ViewFilterOptions eventHandler = new ViewFilterOptions();
  private final List listeners = new ArrayList();
  private final TargetHolder store = new TargetReference();
  private final CvsOptions repository;
  private String name;
  private String rootPath;
  private LayoutSettings uiSettings;


  private Project(CvsOptions repository)
  {
    Preconditions.checkNotNull(repository);
    this.repository = repository;
  }

  @Override
  public String toString()
  {
    return (new StringBuilder()).append("name=").append(name).append(" rootPath=").append(rootPath).toString();
  }

  public String getName()
  {
    // The first read while unnamed adopts and stores the root path, so later root path changes do
    // not rename the project; this write sends no refresh.
    if(name == null)
    {
      name = rootPath;
    }
    return name;
  }

  public void setName(String s)
  {
    // An equal name returns early, firing no refresh.
    if(Comparisons.equal(s, name))
    {
      return;
    } else
    {
      name = s;
      notifyListeners();
      return;
    }
  }

  public CvsOptions getRepository()
  {
    return repository;
  }

  public CvsSettings getRepositoryRoot()
  {
    return repository.getExtra();
  }

  public ViewFilterOptions getEvents()
  {
    return eventHandler;
  }

  public String getRootPath()
  {
    return rootPath;
  }

  public void setRootPath(File file)
  {
    setRootPath(file.getAbsolutePath());
  }

  public void setRootPath(String s)
  {
    // Stored with a trailing separator, so getRootPath may differ from the argument.
    rootPath = FileUtils2.withTrailingSeparator(s);
  }

  public LayoutSettings getUiSettings()
  {
    if(uiSettings == null)
    {
      // Created on first access, so getUiSettings never returns null.
      uiSettings = new LayoutSettings();
    }
    return uiSettings;
  }

  public TargetHolder getStore()
  {
    return store;
  }

  public CvsDirectory findEntry(PreferenceStore preferencestore)
  {
    return CvsDirectory.create(getRootFile(), preferencestore);
  }

  public File getRootFile()
  {
    // Built from the stored path; if no root path was ever set, File's constructor throws
    // NullPointerException.
    return new File(rootPath);
  }

  public void addListener(Refreshable4 listener)
  {
    Preconditions.checkNotNull(listener);
    listeners.add(listener);
  }

  public void removeListener(Refreshable4 listener)
  {
    Preconditions.checkNotNull(listener);
    listeners.remove(listener);
  }

  private void notifyListeners()
  {
    // Listeners are refreshed in registration order.
    for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
    {
      Refreshable4 listener = (Refreshable4)iterator.next();
      listener.refresh();
    }

  }

  @Override
  public void handleRequest(SettingsWriter writer)
      throws PreferenceException
  {
    // Uses getName rather than the field, so an unnamed project writes its root path as its name.
    writer.putString("name", getName());
    writer.putString("rootPath", rootPath);
    writer.putObject("uiSettings", getUiSettings());
    repository.handleRequest(writer);
    eventHandler.handleRequest(writer);
  }

  @Override
  public void handleResponse(PreferenceAccess access)
      throws PreferenceException
  {
    String s = access.getString("rootPath", (String)null);
    if(s == null)
    {
      // A missing rootPath aborts loading before any field is changed.
      throw new PreferenceException("rootPath required");
    } else
    {
      setRootPath(s);
      // Without a stored name, the raw rootPath string becomes the name, which may lack the
      // trailing separator the root path itself receives.
      setName(access.getString("name", s));
      // The current, possibly just created, layout settings act as the default when none are
      // stored.
      uiSettings = (LayoutSettings)access.getSerializable("uiSettings", getUiSettings());
      // Repository and filter options read from the same accessor, in the same order handleRequest
      // writes them.
      repository.handleResponse(access);
      eventHandler.handleResponse(access);
      return;
    }
  }
}
