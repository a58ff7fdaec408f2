package calmelio;

/**
 * Transformer interface.
 * Transforms an object into another object.
 */
public interface Transformer {
   /**
    * Transforms an object.
    *
    * @param in the object to transform.
    * @return the transformed object.
    */
   Object transform(Object in);
}
