package calmelio;

/**
 * Client property keys under which a popup's contents hold the screen captures behind its bottom
 * and right shadow.
 */
final class ShadowProperties {

    /**
     * Code that stores the captures and code that reads them must use these same keys.
     */
    static final String BOTTOM_IMAGE = "calmelio.shadow.bottomImage";
    static final String RIGHT_IMAGE = "calmelio.shadow.rightImage";

    private ShadowProperties() {
    }
}
