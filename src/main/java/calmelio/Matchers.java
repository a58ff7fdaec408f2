package calmelio;

/**
 * Creates the lines of the conflict solver's three documents as DirtyNode, so each line can carry
 * its cell (the ResourceNode it belongs to), its dirty mark and the changed column ranges found
 * inside it.
 */
public final class Matchers implements RequestFactory {
    /**
     * Holds no state, so this one shared instance serves every document; the private constructor
     * keeps it the only one.
     */
    public static final Matchers DEFAULT = new Matchers();

    private Matchers() {
    }

    @Override
    public DocumentElement createRequest(TextBlockRoot request, String kind, Orderable model) {
        return new DirtyNode(request, kind, model);
    }
}
