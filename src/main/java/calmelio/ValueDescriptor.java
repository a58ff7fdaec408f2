package calmelio;

/**
 * Describes an input field.
 */
public interface ValueDescriptor {
   /**
    * Returns the label.
    *
    * @return the label.
    */
   public String getLabel();

   /**
    * Returns the size of the input field.
    *
    * @return the size.
    */
   public int getColumns();

   /**
    * Returns whether the input field is editable.
    *
    * @return if {@code true}, then the field is editable.
    */
   public boolean isEditable();
}
