/*
 * A stateless singleton factory reached through INSTANCE; each createRequest call builds a new
 * DocumentElement from its three arguments.
 */
package calmelio;

/**
 * Factory creating <code>DocumentElement</code> instances.
 */
public final class Encoding implements RequestFactory {
    public static final RequestFactory INSTANCE = new Encoding();
    
    private Encoding() {
        //singleton
    }
    
    @Override
    public DocumentElement createRequest(TextBlockRoot b, String c, Orderable p) {
        return new DocumentElement(b, c, p);
    }
}
