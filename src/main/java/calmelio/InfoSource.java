package calmelio;

/**
 * The pages an HtmlInfoPanel steps through, as HTML.
 */
public interface InfoSource {
    /** The next page. */
    String info();

    /** The page before the one shown. */
    String notes();
}
