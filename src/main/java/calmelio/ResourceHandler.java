package calmelio;

/**
 * Contract for handling an item with a dialog; processing may fail validation.
 */
interface ResourceHandler {
   void process(TreeNode2 item, RadioChoicePanel dialog) throws ValidationException;

   boolean accepts(TreeNode2 item);
   
   boolean matches(String id);
}
