package calmelio;

/**
 * Single-method callback that accepts a value of any type.
 */
public interface ValueReceiver
{
   /**
    * Processes the provided value.
    *
    * @param value the value to receive
    */
   void receive(Object value);
}
