/*
 * Interface for objects that give a display label and a tooltip text.
 */
package calmelio;

public interface LabelSource {
   String getLabel();

   String getTooltip();
}
