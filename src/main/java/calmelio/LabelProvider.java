/*
 * Supplies a label chosen by add-or-update mode and update-check settings.
 */
package calmelio;

public interface LabelProvider {

  String getLabel(boolean addInsteadOfUpdate, UpdateCheckSettings settings);
}
