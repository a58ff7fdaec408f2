/*
 * Base preference node that routes each primitive put to its boxed counterpart. It wraps boolean,
 * int and long values before delegating, and the final methods keep subclasses from changing that
 * routing.
 */
package calmelio;

public abstract class AbstractPreferenceNode extends AbstractReader implements SettingsWriter {
	
	protected AbstractPreferenceNode(EmptyMarker2 m) {
		super(m);
	}

	@Override
	public final void putBoolean(String key, boolean value) {
		putBoxedBoolean(key, value ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public final void putInt(String key, int value) {
		putBoxedInt(key, new Integer(value));
	}

    @Override
    public final void putLong(String key, long value) {
        putBoxedLong(key, new Long(value));
    }
}
