/*
 * An immutable record of a tag's date, author, revision and text. It can only be built within the
 * package, and the author is the only field exposed.
 */
package calmelio;

import java.util.Date;

public final class Tag
{
	private final Date tagDate;
	private final String tagAuthor;
	private final String tagRevision;
	private final String tagText;

	Tag(final Date tagDate, final String tagAuthor, final String tagRevision, final String tagText)
	{
		this.tagDate = tagDate;
		this.tagAuthor = tagAuthor;
		this.tagRevision = tagRevision;
		this.tagText = tagText;
	}

	public String getAuthor()
	{
		return tagAuthor;
	}
}
