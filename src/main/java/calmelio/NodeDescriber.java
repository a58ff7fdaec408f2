package calmelio;

import javax.swing.Icon;

/**
 * Describes how a file comparison is displayed: its order, text, name and icon.
 */
public interface NodeDescriber {
    public int compareNodes(FileComparison ctx, FileComparison ctx2);
    
    public String getText(FileComparison ctx);

    public String getName();
    
    public Icon getIcon(FileComparison ctx);
    
    /**
     * Tells whether this describer handles the given comparison.
     */
    public boolean isApplicable(FileComparison ctx);
}
