package calmelio;

/**
 * How an unedit treats the files: by default the changes are undone from the copy kept by edit;
 * for a release the folder goes away, so the files are left as they are.
 */
public final class UneditMode {
    /**
     * This is the only instance; because the constructor is private, compare by identity.
     */
    public static final UneditMode RELEASE = new UneditMode();

    private UneditMode() {
    }
}
