/*
 * Follows the free-standing property of the owner's scroll bar and moves the owner's width by 2 on
 * each change of that state. All other properties go to the Basic handler.
 */
package calmelio;

import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class ScrollBarPropertyHandler extends BasicScrollBarUI.PropertyChangeHandler {
    final GentleScrollBarUI owner;

    ScrollBarPropertyHandler(GentleScrollBarUI ui) {
        ui.super();
        owner = ui;
    }

    @Override
    public void propertyChange( PropertyChangeEvent event )
    {
        String name = event.getPropertyName();
        if ( name.equals( "JScrollBar.isFreeStanding" ) )
        {
            Object newValue = event.getNewValue();
            onFreeStandingChanged( newValue );
        }
        else
        {
            super.propertyChange( event );
        }
    }

    public void onFreeStandingChanged( Object newValue )
    {
        if ( newValue != null )
        {
            boolean newFreeStanding = (Boolean) newValue;
            // Only a real change moves the width: true to false calls increaseWidth, false to true
            // calls decreaseWidth, and an unchanged value does neither.
            boolean increaseWidth = !newFreeStanding && owner.freeStanding;
            boolean decreaseWidth = newFreeStanding && !owner.freeStanding;
            owner.freeStanding = newFreeStanding;

            if ( increaseWidth )
            {
                increaseWidth();
            }
            else if ( decreaseWidth )
            {
                decreaseWidth();
            }
        }
        else if ( !owner.freeStanding )
        {
            // A null value counts as free-standing, and it moves the width only when the owner was
            // not free-standing before.
            owner.freeStanding = true;
            decreaseWidth();
        }
    }

    protected void increaseWidth()
    {
        // Lowers the width by 2, and decreaseWidth adds it back, so a pair of opposite changes
        // leaves the width where it was.
        owner.width = owner.width - 2;
    }

    protected void decreaseWidth()
    {
        owner.width = owner.width + 2;
    }
}
