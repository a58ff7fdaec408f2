package calmelio;

import javax.swing.text.JTextComponent;

class TextComponentMenuPopulator implements MenuPopulator
{
    final CodeEditor component;
    TextComponentMenuPopulator(CodeEditor component)
    {
        this.component = component;
    }

    @Override
    public void populate(MenuBuilder builder, int xLoc, int yLoc)
    {
        // The click position is ignored. Paste and select all need the editor as a JTextComponent,
        // otherwise the cast fails.
        builder.add(StandardActions.cut(component));
        builder.add(StandardActions.copy(component));
        builder.addSeparator();
        builder.add(StandardActions.paste((JTextComponent) component));
        builder.add(StandardActions.selectAll((JTextComponent) component));
        builder.add(StandardActions.delete(component));
        builder.add(StandardActions.undo(component));
    }
}
