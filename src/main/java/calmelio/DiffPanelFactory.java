/*
 * Stores the arguments for a ButtonAction diff panel. Each get() call builds a panel from them and
 * sets its action text to the stored title.
 */
package calmelio;

final class DiffPanelFactory implements ValueSupplier2 {

  final MessageType repository;
  final String path;
  final String revisionA;
  final String revisionB;
  final String options;
  final String encoding;
  final SelectionHandler5 context;
  final String title;

  DiffPanelFactory(MessageType repository, String path, String revisionA, String revisionB, String options, String encoding, SelectionHandler5 context, String title) {
    this.repository = repository;
    this.path = path;
    this.revisionA = revisionA;
    this.revisionB = revisionB;
    this.options = options;
    this.encoding = encoding;
    this.context = context;
    this.title = title;
  }


  @Override
  public DialogPage get() {
    // A new panel is built on every call; no instance is cached, so two calls yield two separate
    // pages.
    ButtonAction panel = new ButtonAction(repository, path, revisionA, revisionB, options, encoding, context);

    panel.setActionText(title);
    return panel;
  }
}
