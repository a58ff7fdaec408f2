/*
 * Callback contract that receives one Event.
 */
package calmelio;

public interface ResultHandler2 {

    public void accept(Event resultHandler);

}
