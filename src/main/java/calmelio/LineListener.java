/*
 * Receives a token string together with leading and trailing flags through setOptions.
 */
package calmelio;

public interface LineListener
{
    void setOptions(String token, boolean leading, boolean trailing);
}
