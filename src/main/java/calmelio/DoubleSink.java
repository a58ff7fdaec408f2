package calmelio;

/**
 * Component provider that additionally accepts double values through accept.
 */
public interface DoubleSink extends ComponentProvider {
    void accept(double d);
}
