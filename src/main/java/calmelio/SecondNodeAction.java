/*
 * Change type whose visitor dispatch calls onSecondNode; ordering uses the base ordinal comparison
 * after casting to ChangeType4.
 */
package calmelio;

import javax.swing.Icon;

final class SecondNodeAction extends ChangeType4 {
    
    SecondNodeAction(String text, StatusLevel cl, Icon icon, boolean primary) {
        super(text, cl, icon, primary);
    }
    
    @Override
    public void accept(FlagListener v) {
        v.onSecondNode();
    }
    
    @Override
    public int compareTo(Object o) {
        return super.compareOrdinal((ChangeType4)o);
    }
}
