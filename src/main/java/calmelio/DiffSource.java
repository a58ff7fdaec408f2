/*
 * Declares a source with a title, help text and model that runs against editor, selection, history
 * and diff handlers and takes a list of items.
 */
package calmelio;

import java.util.List;

public interface DiffSource {

    String getTitle();

    String getHelpText();

    NodeDescriber getModel();

    void execute(ListenerRegistry editorRegistry, SelectionHandler5 selectionHandler, SelectionHandler3 historyProvider,
                 DiffHandler diffHandler);

    void setItems(List items);
}
