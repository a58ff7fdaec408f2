/*
 * Appends one of two fixed labels in parentheses to a comparison's result. getLabel uses the first
 * label and getTooltip the second, and both cast the node to FileComparison.
 */
package calmelio;

/**
 * Formatter adapter that formats the label for a diff tree with two
 * labels.
 */
public class DualLabelFormatter implements LabelProvider3
{
    private final String firstLabel;
    private final String secondLabel;

    public DualLabelFormatter(String firstLabel, String secondLabel)
    {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public String formatFirst(FileComparison node)
    {
        // For a result printing as X and a label of left, this yields "X (left)". A null label
        // prints as null.
        return node.getResult() + " (" + this.firstLabel + ")";
    }

    public String formatSecond(FileComparison node)
    {
        return node.getResult() + " (" + this.secondLabel + ")";
    }

    /** @see LabelProvider3#getTooltip(Object) */
    public String getTooltip(Object node)
    {
        return formatSecond((FileComparison) node);
    }

    /** @see LabelProvider3#getLabel(Object) */
    public String getLabel(Object node)
    {
        return formatFirst((FileComparison) node);
    }
}
