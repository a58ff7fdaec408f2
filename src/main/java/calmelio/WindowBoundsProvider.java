package calmelio;

/**
 * Factory that builds a new WindowBounds object on every create call.
 */
final class WindowBoundsProvider implements CreatorFactory {

    WindowBoundsProvider() {
    }

    public Persistable create() {
        return new WindowBounds();
    }
}
