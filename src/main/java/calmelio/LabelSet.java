/*
 * Declares accessors for four labels and a panel, plus hooks to configure against and open in a
 * window.
 */
package calmelio;

/**
 * Supplies labels and a panel.
 */
public interface LabelSet {
    String getBranchLabel();

    String getNormalLabel();

    String getDeadLabel();

    String getSelectedLabel();

    NameMapper getPanel();

    void configure(SelectionHandler5 window, ActionPolicy policy);

    void open(String name, SelectionHandler5 window);
}
