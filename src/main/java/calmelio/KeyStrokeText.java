/*
 * Turns Swing KeyStrokes into display text in two styles. format writes lowercase modifier words
 * followed by the VK_ constant name. formatSymbols writes platform-specific modifier symbols or
 * names. normalize turns plain letter, digit and space keystrokes into typed-character keystrokes.
 * The VK_ name table is built by reflection over KeyEvent the first time it is needed.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

public final class KeyStrokeText {

	/**
	 * Maps a key code (boxed Integer) to its VK_ constant name without the prefix. It stays empty
	 * until keyCodeName first runs.
	 */
	private static final Map keyNames = new HashMap();

    /**
     * Example: a keystroke for S with shift and ctrl held gives "shift ctrl S". A null keystroke
     * gives null rather than an empty string.
     */
    public static String format(final KeyStroke key) {
        if (key == null) {
            return null;
        } else {
            final StringBuilder builder = new StringBuilder();
            appendModifiers(key.getModifiers(), builder);
            builder.append(keyCodeName(key.getKeyCode()));
            return builder.toString();
        }
    }

	/**
	 * On a Mac the modifiers are written as symbols in the order ctrl, alt, altGr, shift, cmd. On
	 * other platforms they are written as words with a plus sign, for example "Ctrl+Shift+"
	 * followed by the key text.
	 */
	public static String formatSymbols(final KeyStroke key) {
		if (key == null) {
			return null;
		} else {
			final boolean mac = PlatformInfo.isMac();
			final StringBuilder builder = new StringBuilder();
			appendModifierSymbols(key.getModifiers(), mac, builder);
			appendKey(key.getKeyCode(), key.getKeyChar(), mac, builder);
			return builder.toString();
		}
	}

    /**
     * Keystrokes that have modifiers, or keys other than space, 0 to 9 and A to Z, are returned as
     * given.
     */
    public static KeyStroke normalize(final KeyStroke key) {
        if (key == null || key.getModifiers() != 0) {
            return key;
        }
        final int keyCode = key.getKeyCode();
        if (keyCode == KeyEvent.VK_SPACE
                || RangeUtils.inRange(KeyEvent.VK_0, keyCode, KeyEvent.VK_9)
                || RangeUtils.inRange(KeyEvent.VK_A, keyCode, KeyEvent.VK_Z)) {
            // VK_SPACE, VK_0 to VK_9 and VK_A to VK_Z have the same values as the characters ' ',
            // '0' to '9' and 'A' to 'Z'. Casting the code therefore gives the typed character, for
            // example VK_A (65) becomes a KEY_TYPED stroke for 'A'.
            return KeyStroke.getKeyStroke((char) keyCode);
        }
        return key;
    }

    private static void appendModifiers(final int modifiers, final StringBuilder builder) {
		if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0) {
			builder.append("shift ");
        }
		if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0) {
			builder.append("ctrl ");
        }
		if ((modifiers & KeyEvent.META_DOWN_MASK) != 0) {
			builder.append("meta ");
        }
		if ((modifiers & KeyEvent.ALT_DOWN_MASK) != 0) {
			builder.append("alt ");
        }
		if ((modifiers & KeyEvent.ALT_GRAPH_DOWN_MASK) != 0) {
			builder.append("altGraph ");
        }
    }

    /**
     * Fills the table on the first call. A code that no VK_ constant carries has no entry and
     * yields null.
     */
    private static String keyCodeName(final int keyCode) {
        if (keyNames.isEmpty()) {
            loadKeyNames();
        }
        return (String) keyNames.get(new Integer(keyCode));
    }

    private static void loadKeyNames() {
		final Class keyEventType = KeyEvent.class;
		for (final Field field : keyEventType.getDeclaredFields()) {
			try {
				// Only public static final int fields whose names start with VK_ are taken, which
				// excludes the other KeyEvent constants.
				if (field.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL) && field.getType() == Integer.TYPE
						&& field.getName().startsWith("VK_")) {
					final int keyCode = field.getInt(keyEventType);
					// Drops the three-character "VK_" prefix, so VK_ENTER is stored as "ENTER".
					final String name = field.getName().substring(3);
					// If two constants share a code, the name put last replaces the earlier one.
					keyNames.put(new Integer(keyCode), name);
				}
			} catch (IllegalAccessException e) {
			}
		}
    }

	/**
	 * Reads the older modifier masks, whereas appendModifiers reads the DOWN_MASK variants.
	 */
	private static void appendModifierSymbols(final int modifiers, final boolean mac, final StringBuilder builder) {
		if ((modifiers & KeyEvent.CTRL_MASK) != 0) {
			builder.append(mac ? "\u2303" : "Ctrl+");
		}
		if ((modifiers & KeyEvent.ALT_MASK) != 0) {
			builder.append(mac ? "\u2325" : "Alt+");
		}
		if ((modifiers & KeyEvent.ALT_GRAPH_MASK) != 0) {
			builder.append("AltGr+");
		}
		if ((modifiers & KeyEvent.SHIFT_MASK) != 0) {
			builder.append(mac ? "\u21E7" : "Shift+");
		}
		if ((modifiers & KeyEvent.META_MASK) != 0) {
			builder.append(mac ? "\u2318" : "Cmd+");
		}
	}

	private static void appendKey(final int keyCode, final char keyChar, final boolean mac, final StringBuilder builder) {
		// Outside a Mac, an undefined key code falls back to the keystroke's typed character.
		// Every other code uses KeyEvent's localized key text.
		if (!mac) {
			if (keyCode != KeyEvent.VK_UNDEFINED) {
				builder.append(KeyEvent.getKeyText(keyCode));
			} else {
				builder.append(keyChar);
			}
			return;
		}
		// On a Mac, the arrows, enter, backspace and delete get single symbol characters, and
		// minus and plus get their literal signs. Other codes use the same text as elsewhere.
		switch (keyCode) {
			case KeyEvent.VK_UNDEFINED:
				builder.append(keyChar);
				break;
			case KeyEvent.VK_ENTER:
				builder.append('\u21a9');
				break;
			case KeyEvent.VK_BACK_SPACE:
				builder.append('\u232b');
				break;
			case KeyEvent.VK_DELETE:
				builder.append('\u2326');
				break;
			case KeyEvent.VK_LEFT:
				builder.append('\u2190');
				break;
			case KeyEvent.VK_UP:
				builder.append('\u2191');
				break;
			case KeyEvent.VK_RIGHT:
				builder.append('\u2192');
				break;
			case KeyEvent.VK_DOWN:
				builder.append('\u2193');
				break;
			case KeyEvent.VK_MINUS:
				builder.append('-');
				break;
			case KeyEvent.VK_PLUS:
				builder.append('+');
				break;
			default:
				builder.append(KeyEvent.getKeyText(keyCode));
		}

	}

}
