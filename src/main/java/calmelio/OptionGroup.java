/*
 * Collects radio options in insertion order. The first option added is chosen at once, so one
 * option is selected from the start. refreshAll adds every option to a binding, and buildPanel
 * stacks each option's toolbar in its own grid row with gaps between them.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class OptionGroup
{
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final List entries = new ArrayList();

	public RadioOption addEntry(RadioOption entry)
	{
		// Only the first entry is chosen; later entries are added without being chosen.
		if(entries.isEmpty())
			entry.choose();

		entries.add(entry); 
		return entry;
	}

	public ButtonGroup getButtonGroup()
	{
		return buttonGroup;
	}

	public void refreshAll(Binding binding)
	{
		for(Iterator iter = entries.iterator(); iter.hasNext();)
		{
			RadioOption entry = (RadioOption)iter.next();
			entry.addTo(binding);
		}
	}

	public JComponent buildPanel()
	{
		GridPanelBuilder builder = new GridPanelBuilder();
		builder.leadingIndex();
		// Despite its name, first is false only while the first entry is placed, so gaps go
		// between entries and never before the first one.
		boolean first = false;
		for(Iterator iter = entries.iterator(); iter.hasNext();)
		{
			RadioOption entry = (RadioOption)iter.next();
			if(first)
				builder.addGap();
									 
			builder.addComponent(entry.getToolbar(),
										   0,
										   builder.nextIndex());
			first = true;
		}
		return builder.getContainer();
	}
}
