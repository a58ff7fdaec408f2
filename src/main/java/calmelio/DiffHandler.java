package calmelio;

/**
 * The report window as a report source sees it: the source adds its actions to the window's file
 * menu and popup, and its actions follow the selected node.
 */
interface DiffHandler {

    /**
     * A default action also runs on a double click in the report.
     */
    void addAction(StringValue key, TimedAction2 action, boolean isDefaultAction);

    /**
     * The report's current selection, which the source's actions act on.
     */
    FileEntryNode getSelectedNode();
}
