/*
 * Interface exposing the services and state of a project context; getApplication and getOutput are
 * default aliases for getApplicationContext and getMessageSink, so implementations supply only the
 * abstract accessors, runFor, close and the isBusy and isOpen flags.
 */
package calmelio;

public interface ProjectContext {

    SelectionHandler5 getContext();

    SelectionHandler5 getFallbackContext();

    Lister getLister();

    IntCallback getProgressCallback();

    MessageSink getMessageSink();

    ListenerRegistry2 getListeners();

    Callback3 getCallback();

    boolean isBusy();

    ListenerRegistry getListenerRegistry();

    void runFor(Project project, Runnable task);

    SelectionListener getSelectionListener();

    ResultCallback getResultCallback();

    ViewContext getViewContext();

    FileLabelManager getLabelManager();

    ApplicationContext getApplicationContext();

    default ApplicationContext getApplication() {
        return getApplicationContext();
    }

    default MessageSink getOutput() {
        return getMessageSink();
    }

    void close();

    SelectionHandler5 getPresenter();

    boolean isOpen();
}
