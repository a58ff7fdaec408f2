/*
 * Holds one key binding: its command, scope, handler, name and properties, plus a keystroke, which
 * is the only value that can change after construction.
 */
package calmelio;

import java.util.Collections;
import java.util.Map;

import javax.swing.KeyStroke;

final class KeyBinding {

	private final KeyStrokeMap command;

	private final MenuGroup scope;

	private final Map properties;

	private final String name;

	private final StringValue handler;

	private KeyStroke keyStroke;

	/**
	 * Command, scope and handler must not be null. Keystroke and name may be null. Properties must
	 * not be null for getProperties to work, because Collections.unmodifiableMap rejects null.
	 */
	public KeyBinding(KeyStrokeMap command, MenuGroup scope, StringValue any, KeyStroke keyStroke, String value, Map properties) {
		this.command = Preconditions.checkNotNull(command);
		this.scope = Preconditions.checkNotNull(scope);
		this.handler = Preconditions.checkNotNull(any);
		this.properties = properties;
		this.keyStroke = keyStroke;
		this.name = value;
	}

	public KeyStrokeMap getCommand() {
		return command;
	}

	public MenuGroup getScope() {
		return scope;
	}

	public String getName() {
		return name;
	}

	public StringValue getHandler() {
		return handler;
	}

	public KeyStroke getKeyStroke() {
		return keyStroke;
	}

	public void setKeyStroke(KeyStroke keyStroke) {
		this.keyStroke = keyStroke;
	}

	public Map getProperties() {
		return Collections.unmodifiableMap(properties);
	}
}
