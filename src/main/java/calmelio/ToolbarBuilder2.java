/*
 * Collects buttons into up to four groups keyed by ConfirmationKind and lays them out into a
 * toolbar or side bar. The group lists are created on first use; the build methods pick a
 * ContextSequence layout by whether the Apple look and feel is active and pass it this builder,
 * whose package-private lists it reads.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;

public final class ToolbarBuilder2 {
    List firstGroup;
    List secondGroup;
    List thirdGroup;
    List defaultGroup;

    public JButton createButton(TimedAction2 item, ConfirmationKind group) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(group);
        JButton button = ButtonFactory.createButton(item);
        addButton(button, group);
        return button;
    }

    public void addButton(AbstractButton button, ConfirmationKind group) {
        Preconditions.checkNotNull(button);
        Preconditions.checkNotNull(group);
        List list = listFor(group, true);
        list.add(button);
    }

    public JComponent buildToolbar() {
        if((defaultGroup == null) && (firstGroup == null) && (secondGroup ==
                    null) && (thirdGroup == null)) {
            // With no button added in any group there is nothing to lay out, so null is returned
            // instead of an empty panel.
            return null;
        }

        if(PlatformInfo.isAppleLookAndFeel()) {
            return buildPanel(new ContextSequenceE(this));
        } else {
            return buildPanel(new ContextSequenceF(this));
        }
    }

    public JComponent buildSideBar() {
        // A side bar is only built when no button was put in the SECOND group.
        Preconditions.checkTrue(secondGroup == null);

        if(PlatformInfo.isAppleLookAndFeel()) {
            return buildPanel(new ContextSequenceC(this));
        } else {
            return buildPanel(new ContextSequenceD(this));
        }
    }

    private List listFor(ConfirmationKind group, boolean create) {
        if(group == ConfirmationKind.FIRST) {
            firstGroup = ensureList(firstGroup, create);
            return firstGroup;
        }

        if(group == ConfirmationKind.SECOND) {
            secondGroup = ensureList(secondGroup, create);
            return secondGroup;
        }

        if(group == ConfirmationKind.THIRD) {
            thirdGroup = ensureList(thirdGroup, create);
            return thirdGroup;
        }

        // Any ConfirmationKind other than FIRST, SECOND or THIRD falls through to the default
        // group.
        defaultGroup = ensureList(defaultGroup, create);

        return defaultGroup;
    }

    /**
     * With create false a missing list stays null; in this class listFor is only called with true.
     */
    private List ensureList(List list, boolean create) {
        if((list == null) && create) {
            return new ArrayList(2);
        }

        return list;
    }

    private JComponent buildPanel(ButtonBarLayout layout) {
        GridPanelBuilder builder = new GridPanelBuilder();

        builder.leadingIndex();
        layout.layout(builder);
        layout.finish(builder);

        return builder.getContainer();
    }
}
