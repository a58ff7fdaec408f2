package calmelio;

import java.io.IOException;

/**
 * Implements a message that is sent for an entry.
 *
 */

public final class EntryMessage
	extends NullProvider
{
	/*
	 * private members
	 */
	private final CvsEntry entry;
/*
 * constructors
 */
	/**
	 * Helper method for sending a message for the given entry to the handler.
	 */
	public static void send(
			final CvsEntry entry, final XzHandler dest)
		throws IOException
	{
		// Builds the message and hands it on in one step; I/O errors from the handler propagate.
		dest.handle(new EntryMessage(entry));
	}
	public EntryMessage(final CvsEntry entry)
	{
		super();
		// A null entry is rejected here, so describe can call toString safely.
		Checks.notNull(entry);
		this.entry = entry;
	}	// end of constructor(CvsEntry)
/*
 * interface NullProvider
 */
	@Override
	public String describe()
	{
		StringBuilder str = new StringBuilder();
		str.append("Entry");	// keyword
		str.append(' ');
		str.append(this.entry.toString()); // params
		str.append('\n');	// sep
		// Format: "Entry " plus the entry text, ending with a newline.
		return(str.toString());
	}
}
