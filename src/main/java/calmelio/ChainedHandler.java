/*
 * Forwards each event to the server through the owning CvsRequestProcessor and then hands the same
 * event to the next handler in the chain.
 */
package calmelio;

import java.io.IOException;

class ChainedHandler implements XzHandler {
    private final RepositoryListener state;

    final ProjectContext3 request;

    final ProcessStreams options;

    final ResultHandler2 next;

    final CvsRequestProcessor owner;

    ChainedHandler(CvsRequestProcessor owner, ProjectContext3 request, ProcessStreams options,
            ResultHandler2 next) {
        this.owner = owner;
        this.request = request;
        this.options = options;
        this.next = next;
        // The editor is read once here, so a later change of the request's editor is not seen by
        // this handler.
        this.state = request.getEditor();
    }

    @Override
    public void handle(Event event) throws IOException {
        this.owner.sendRequest(event, this.options);
        RevisionFlag path = event.getRevisionFlag();
        // The request is always sent first; only events that carry a revision flag also get their
        // file sent.
        if (path != null) {
            this.owner.sendFile(path, this.options, this.state);
        }
        this.next.accept(event);
    }
}
