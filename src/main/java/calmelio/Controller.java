package calmelio;

/**
 * A project window as its actions, dialogs and tasks see it (as a {@link ProjectContext} too): the dialog parent, the application
 * context, the job queue, the message sink and the project selection. The main frame implements
 * it.
 */
public interface Controller extends ProjectContext
{
  ProgressIndicator getController();

  FramePanel getToolbar();

  /**
   * The parent that dialogs opened for this window are shown over.
   */
  SelectionHandler5 getPresenter();

  ProjectSelectionHandler getSelectionHandler();

  /**
   * The window's task queue; tasks run one after another while the window shows their progress.
   */
  RunnableManager getTaskRunner();

  /**
   * The metadata-cache refresher; its listeners are told while a refresh makes the project read-only.
   */
  ItemCallback getRefreshHandler();

  void openTarget(Project project, Runnable errorHandler);

  SelectionListener getTableModel();

  MessageSink getStatus();

  ListenerRegistry2 getTreeController();

  boolean canClose();

  Callback3 getRefreshState();

  ListenerRegistry createEventListener();

  ResultCallback getActions();

  ViewContext getStatusModel();

  FileLabelManager getLoader();

  ApplicationContext getSession();

  void updateView();

  void dispose();

  /**
   * All the dialog-parent getters below return getPresenter; overriding getPresenter changes them
   * all.
   */
  default SelectionHandler5 getFallbackContext()
  {
    return getPresenter();
  }

  default Lister getLister()
  {
    // The project is read on each call, so the lister follows later project changes.
    return new Lister()
    {
      @Override
      public Project getRoot()
      {
        return getSelectionHandler().getProject();
      }
    };
  }

  default void runFor(Project project, Runnable task)
  {
    // Same as openTarget with this task as its runnable.
    openTarget(project, task);
  }

  /**
   * Closes the open project: the window stays, with an empty tree and table.
   */
  default void close()
  {
    // Only the selection handler closes the project; the window is not disposed.
    getSelectionHandler().close();
  }

  /**
   * Whether the window is still open.
   */
  default boolean isOpen()
  {
    return isDisplayable();
  }

  boolean isDisplayable();

  /**
   * The registry of the window's subframes, which opens the tool windows of this project.
   */
  SubframeRegistry getGuard();

  default SelectionHandler5 getParentContext()
  {
    return getPresenter();
  }

  default SelectionHandler5 getContext()
  {
    return getPresenter();
  }

  default SelectionHandler5 getWindow()
  {
    return getPresenter();
  }

  default SelectionHandler5 getFrame()
  {
    return getPresenter();
  }

  default SelectionHandler5 getDialogOwner()
  {
    return getPresenter();
  }

  default SelectionHandler5 getSelectionContext()
  {
    return getPresenter();
  }

  default SelectionHandler5 getParentWindow()
  {
    return getPresenter();
  }

  /**
   * Both application getters return getSession.
   */
  default ApplicationContext getApplicationContext()
  {
    return getSession();
  }

  default ApplicationContext getApplication()
  {
    return getSession();
  }

  /**
   * The Output pane, which the commands report their output and the server's errors to from their
   * worker threads.
   */
  default MessageSink getMessageSink()
  {
    // Taken from the selection handler, not from getStatus; the aliases below all return this
    // sink.
    return getSelectionHandler().getOutput();
  }

  default MessageSink getMessages()
  {
    return getMessageSink();
  }

  default MessageSink getOutput()
  {
    return getMessageSink();
  }

  default MessageSink getEventSink()
  {
    return getMessageSink();
  }

  default ListenerRegistry getListenerRegistry()
  {
    // Creates a registry on each call if createEventListener does.
    return createEventListener();
  }

  default ListenerRegistry2 getListeners()
  {
    return getTreeController();
  }

  default IntCallback getProgressCallback()
  {
    // The progress indicator also serves as the progress callback.
    return getController();
  }

  default Callback3 getCallback()
  {
    return getRefreshState();
  }

  default boolean isBusy()
  {
    // Busy is exactly the inverse of canClose.
    return !canClose();
  }

  default SelectionListener getSelectionListener()
  {
    return getTableModel();
  }

  default ResultCallback getResultCallback()
  {
    return getActions();
  }

  default ViewContext getViewContext()
  {
    return getStatusModel();
  }

  default FileLabelManager getLabels()
  {
    return getLoader();
  }

  default FileLabelManager getLabelManager()
  {
    return getLoader();
  }

  default FramePanel getWindowFactory()
  {
    return getToolbar();
  }

  default SelectionListener getTreeView()
  {
    // Returns the table model, the same as getSelectionListener.
    return getTableModel();
  }
}
