/*
 * Interface that returns a Logger2 for a given name.
 */
package calmelio;

public interface LoggerFactory {
   Logger2 getLogger(String name);
}
