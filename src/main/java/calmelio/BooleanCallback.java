/*
 * Callback that receives a single boolean result.
 */
package calmelio;

public interface BooleanCallback {

 void accept(boolean result);

}
