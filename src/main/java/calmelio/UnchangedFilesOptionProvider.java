package calmelio;

/**
 * Factory that builds a new UnchangedFilesOption object on every create call.
 */
final class UnchangedFilesOptionProvider implements CreatorFactory {

    UnchangedFilesOptionProvider() {
    }

    public Persistable create() {
        return new UnchangedFilesOption();
    }
}
