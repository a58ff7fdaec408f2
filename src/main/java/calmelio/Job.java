package calmelio;

/**
 * Implementations expose a selection flag that can be read and set.
 */
public interface Job {
   boolean isSelected();

   void setSelected(boolean selected);
}
