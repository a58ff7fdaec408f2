/*
 * Records whether the last line passed to selectItem starts with one of M, A, R, C or Z followed
 * by a space. Once the flag is set it stays true.
 */
package calmelio;

/**
 * Filter class to parse the information in the status.
 */
final class StatusCodeFilter extends HistoryTrackingItem {
    private boolean found;
    
    @Override
    public void selectItem(String in, boolean hasMoreLines) {
        if (found) {
            return;
        }
        
        // Only the final line, the one with hasMoreLines false, is inspected.
        if (hasMoreLines) {
            return;
        }
        
        // Lines shorter than three characters are skipped.
        if ((in.length() < 3) || (in.charAt(1) != ' ')) {
            return;
        }
        
        found = "MARCZ".indexOf(in.charAt(0)) >= 0;
    }

    @Override
    public void execute() {
        //ignore
    }
    
    public boolean isFound() {
        return found;
    }
}
