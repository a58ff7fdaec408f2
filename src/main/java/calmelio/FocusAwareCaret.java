package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.plaf.basic.BasicTextUI;

/**
 * A caret that only shows itself on focus when the component is enabled
 * and that scrolls with a margin while a key is processed.
 */
class FocusAwareCaret
	extends
		BasicTextUI.BasicCaret
{
/*
 * package private members
 */
	final TextAreaUI owner;
/*
 * constructors
 */
	FocusAwareCaret(TextAreaUI host)
	{
		super();

		/*
		 * bind the members (the usual thing)
		 */
		this.owner = host;

	}    // end of constructor(TextAreaUI)

/*
 * overrides parent method of Focusable
 */
	@Override
	public void focusGained(FocusEvent event)
	{
		/*
		 * ignore the focus if the component is disabled
		 */
		if(!this.getComponent().isEnabled())
		{
			return;
		}

		this.setVisible(true);
		this.setSelectionVisible(true);

	}    // end of focusGained(FocusEvent)

	/**
	 * Widens the target rectangle by a sixth of the visible size in
	 * each direction while a key is processed.
	 */
	@Override
	protected void adjustVisibility(
			Rectangle target)
	{
        CodeEditor text = (CodeEditor)this.getComponent();
        if(text.isProcessingKey())
        {
            Rectangle visible = text.getVisibleRect();
            Dimension real = text.getSize();

            // The target is widened by a sixth of the view each way: with an 600x300 view, 100
            // horizontally and 50 vertically.
            int scrollU = visible.width / 6;
            int scrollV = visible.height / 6;
            target = new Rectangle(
                // keep new coords inside the component
                Math.max(0,target.x - scrollU),
                Math.max(0,target.y - scrollV),
                // expand the size, making sure
                // we do not exceed the size
                // of the real component...
                Math.min(real.width,target.width + 2 * scrollU),
                Math.min(real.height,target.height + 2 * scrollV)
                            );
        }

         /*
         * call the parent method
         */
		super.adjustVisibility(target);

	}   // end of adjustVisibility(Rectangle)

	
	
}
