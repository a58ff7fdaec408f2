/*
 * Change type whose visitor dispatch calls onFirstNode; ordering uses the base ordinal comparison
 * after casting to ChangeType4.
 */
package calmelio;

import javax.swing.Icon;

final class FirstNodeAction extends ChangeType4 {
    
    FirstNodeAction(String text, StatusLevel cl, Icon icon, boolean primary) {
        super(text, cl, icon, primary);
    }
    
    @Override
    public void accept(FlagListener v) {
        v.onFirstNode();
    }
    
    @Override
    public int compareTo(Object o) {
        return super.compareOrdinal((ChangeType4)o);
    }
}
