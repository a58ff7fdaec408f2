package calmelio;

/**
 * The first and the last element of a run of lines.
 */
final class DrPair implements DualSource {
    private final DocumentElement first;
    private final DocumentElement second;

    DrPair(DocumentElement first, DocumentElement second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public DocumentElement getFirst() {
        return first;
    }

    @Override
    public DocumentElement getSecond() {
        return second;
    }
}
