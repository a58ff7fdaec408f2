/*
 * Collects key bindings into a caller-owned list. Each emit call appends one KeyBinding built from
 * the emitted string and value, the keystroke looked up for that value, the menu group and the
 * settings map. Repeated emits accumulate in call order, because the list is only appended to and
 * never cleared here.
 */
package calmelio;

import java.util.List;
import java.util.Map;

class EntryCollector3 extends PrefixingWriter {
    final List entries;
    final KeyStrokeMap reader;
    final MenuGroup listener;
    final Map settings;
    final AcceleratorPanel parent;

    EntryCollector3(final AcceleratorPanel parent, final ItemFormatter2 formatter, final List entries,
                    KeyStrokeMap keyStrokeMap, MenuGroup menuGroup, final Map settings) {
        super(formatter);
        this.parent = parent;
        this.entries = entries;
        this.reader = keyStrokeMap;
        this.listener = menuGroup;
        this.settings = settings;
    }

    @Override
    protected void emit(final String s, final StringValue value) {
        entries.add(
            new KeyBinding(
                reader,
                listener,
                value,
                reader.getKeyStroke(value),
                s,
                settings));
    }
}
