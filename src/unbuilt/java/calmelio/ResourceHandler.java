package calmelio;

/**
 * A handler selected by id or item, which may reject input with ValidationException.
 */
interface ResourceHandler {
   void process(Item item, RadioChoicePanel dialog) throws ValidationException;

   boolean accepts(Item item);
   
   boolean matches(String id);
}
