/*
 * Checked exception whose message is the given key string.
 */
package calmelio;

public final class CvsException4 extends Exception {
    public CvsException4(String key) {
        super(key);
    }
}
