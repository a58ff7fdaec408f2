package calmelio;

import javax.swing.Icon;

/**
 * Status kind that dispatches to onThirdNode; compareTo orders by ordinal, and any non-ChangeType4
 * argument throws ClassCastException.
 */
final class ThirdNodeAction extends ChangeType4 {
    
    ThirdNodeAction(String text, StatusLevel cl, Icon icon, boolean primary) {
        super(text, cl, icon, primary);
    }
    
    @Override
    public void accept(FlagListener v) {
        v.onThirdNode();
    }
    
    @Override
    public int compareTo(Object o) {
        return super.compareOrdinal((ChangeType4)o);
    }
}
