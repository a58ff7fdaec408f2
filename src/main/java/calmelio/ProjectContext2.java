/*
 * Answers a view's requests for models by looking up the frame's open project and session on each
 * getter call, so results follow project switches. getSelection pairs the project's commit
 * settings with the session's global ones. getRenderer pairs the project's log settings with the
 * shared LogColors and the global log window bounds.
 */
package calmelio;

/**
 * The view context of a main frame: the store, repository provider, commit and change-set
 * settings and log window settings of the project open in the frame.
 */
final class ProjectContext2 implements ViewContext
{
  private final MainFrame2 frame;
  /**
   * Created once per context and returned by every ViewHost this context builds, so those log
   * views share one colour set.
   */
  private final LogColors logColors = new LogColors();

  ProjectContext2(final MainFrame2 frame)
  {
    this.frame = frame;
  }

  @Override
  public TargetHolder getDisplayModel()
  {
    return getProject().getStore();
  }

  @Override
  public ModelProvider3 getRepository()
  {
    final ApplicationContext session = frame.getSession();
    // A new composite is built on every call rather than cached.
    return CompositeFactory.createFor(getProject().getRepository(), session.getSettings(), session.getHost().getHeader());
  }

  @Override
  public TagSource getSelection()
  {
    final LayoutSettings settings = getProject().getUiSettings();
    return new TagSource()
    {
      @Override
      public SettingsBean getFirstModel()
      {
        return settings.getActionSettings().getCommitSettings();
      }

      @Override
      public CommitMessageSettings getSecondModel()
      {
        return frame.getSession().getSettings().getActionSettings().getCommitSettings();
      }
    };
  }

  @Override
  public ViewHost getRenderer()
  {
    final SettingsHolder2 projectSettings = getProject().getUiSettings().getActionSettings();
    final GlobalSettings settings = frame.getSession().getSettings();
    return new ViewHost()
    {
      @Override
      public TagBranchOptions getTree()
      {
        return projectSettings.getLogSettings();
      }

      @Override
      public LogColors getTable()
      {
        return logColors;
      }

      @Override
      public WindowBounds getContext()
      {
        return settings.getWindowBounds().getLogWindow();
      }
    };
  }

  private Project getProject()
  {
    return frame.getSelectionHandler().getProject();
  }
}
