package calmelio;

/**
 * Creates the lines of a compare document as TypedFileNode, so each line can carry the changed
 * column ranges found inside it.
 */
public final class MRCreator implements RequestFactory {
    @Override
    public DocumentElement createRequest(TextBlockRoot request, String kind, Orderable model) {
        return new TypedFileNode(request, kind, model);
    }
}
