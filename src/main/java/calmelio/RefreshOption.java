/*
 * Three named refresh modes, each stored as an int: NO is 0, FAST is 1, DEEP is 2, and FAST is the
 * default. saveOption writes the int under a key, and loadOption maps a read int back to its
 * constant.
 */
package calmelio;

public final class RefreshOption extends NamedConstant {
	public static final RefreshOption NO = new RefreshOption("no", 0);
	public static final RefreshOption FAST = new RefreshOption("fast", 1);
	public static final RefreshOption DEEP = new RefreshOption("deep", 2);
	/** Mode of settings that were never stored. */
	public static final RefreshOption DEFAULT = FAST;

	private final int value;

	private RefreshOption(String name, int value) {
		super(name);
		this.value = value;
	}

	public static void saveOption(SettingsWriter writer, String optionName,
			RefreshOption option) {
		writer.putInt(optionName, option.value);
	}

	public static RefreshOption loadOption(PreferenceAccess reader,
			String optionName, RefreshOption defaultValue)
			throws PreferenceException {
		// The default's int is passed to the reader as the fallback; for example, FAST gives 1,
		// which maps back to FAST.
		int value = reader.getInteger(optionName, defaultValue.value);
		if (value == NO.value) {
			return NO;
		} else if (value == FAST.value) {
			return FAST;
		} else if (value == DEEP.value) {
			return DEEP;
		}
		// Any other stored number, such as 5, has no constant and fails with PreferenceException
		// instead of falling back.
		throw new PreferenceException(
				"No matching refresh option found for " + value);
	}
}
