/*
 * Visitor over menu definitions that writes one line per value, prefixed by the names of all
 * enclosing menus, each followed by " | ". handleEvent pushes a menu's name while its children are
 * visited and pops it afterwards. flushLine joins that stack with the formatted value and hands
 * the line to emit.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PrefixingWriter extends VisitableNode {

    private final List buffer = new ArrayList();
    private final ItemFormatter2 formatter;

    protected abstract void emit(String text, StringValue value);

    public PrefixingWriter(ItemFormatter2 formatter) {
        this.formatter = Preconditions.checkNotNull(formatter);
    }

    @Override
    public void flushLine(StringValue value) {
        final StringBuilder sb = new StringBuilder();
        for (Iterator iterator = buffer.iterator(); iterator.hasNext(); ) {
            final String token = (String) iterator.next();
            sb.append(token);
        }
        String text = formatter.format(value);
        // A trailing ellipsis is dropped; for example, "Find" with the ellipsis, under menu
        // "Edit", gives "Edit | Find".
        if (text.endsWith(MessageText.ellipsis)) {
            text = text.substring(0, text.length() - MessageText.ellipsis.length());
        }
        sb.append(text);
        emit(sb.toString(), value);
    }

    @Override
    public void handleEvent(MenuDefinition g) {
        buffer.add(g.getName() + " | ");
        super.handleEvent(g);
        // Removes the name pushed above, restoring the prefix for sibling menus.
        buffer.remove(buffer.size() - 1);
    }
}
