/*
 * A line-driven state machine that turns rlog output into RepositoryFile objects with their
 * revisions and hands each finished one to the listener. Error lines containing ": Logging "
 * choose the current path. Normal lines then move through the header, symbolic names, description
 * and revisions, while lineBuffer holds text not yet assigned. execute ends the current log, but
 * delivers it only when the last buffered line is a separator.
 */
package calmelio;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Listener for rlog output to parse it into a several model classes.
 */
final class RlogParser extends HistoryTrackingItem
{
	private static final Logger2 log = SettingsRegistry2.getEntry( "javacvs.rlog.parser" );

	/**
	 * Holds lines not yet assigned: the line before an RCS file line, description or message text,
	 * and a possible separator.
	 */
	private final ServerMessageBuffer lineBuffer = new ServerMessageBuffer();
	private final RcsFileLoader parser;
	private final ViewCallbacks listener;
	/**
	 * This is null when the log is not readable, and then normal lines are ignored until the next
	 * error line.
	 */
	private Path currentFile;
	private RepositoryFile currentLog;
	private LogEntry3 currentRevision;
	private boolean inDescription;
	private boolean inBranches;
	private boolean inTags;

	public RlogParser( ViewCallbacks callbacks )
	{
		Checks.notNull( callbacks );
		listener = callbacks;
		parser = new RcsFileLoader();
	}
	@Override
	public void execute()
	{
		if( currentLog == null )
			return;
		String textData = lineBuffer.lastLine();
		if( CvsLogParser2.isSeparatorLine( textData ) )
		{
			lineBuffer.removeLast();
			flushRevision();
		}
		currentLog = null;
	}
	@Override
	public void selectItem( String line, boolean error )
	{
		if( error )
		{
			execute();
			// A line without the marker clears currentFile, so the rest of that log is skipped.
			String file = TextUtils.substringAfter( line, ": Logging " );
			if( file == null )
				currentFile = null; // log not readable
			else
				currentFile = Path.parse( file );
			return;
		}

		if( currentFile == null ) // log not readable
			return;

		if( currentLog == null ) // waiting for new log
		{
			String rcsFile = CvsLogParser2.parseRcsFile( line );
			// A log starts only at an RCS file line that directly follows an empty line, which is
			// why other lines are buffered.
			if( rcsFile != null && CvsLogParser2.isEmptyLine( lineBuffer.lastLine() ) )
			{
				lineBuffer.clear();
				currentLog = parseLog( currentFile, rcsFile );
			}
			else
				lineBuffer.addLine( line );
			return;
		}

		// now we are at some point in a log
		String value;
		// The section continues while parseTabbedLine accepts lines, and the first line it rejects
		// falls through to be parsed below.
		if( inBranches ) // still in branches
		{
			value = CvsLogParser2.parseTabbedLine( line );
			if( value != null )
			{
				parseSymbolicName( value, currentLog );
				return;
			}
			inBranches = false;
		}
		if( inTags ) // still in tags
		{
			value = CvsLogParser2.parseTabbedValue( line );
			if( value != null )
			{
				return;
			}
			inTags = false;
		}

		String validRev = CvsLogParser2.parseRevision( line, lineBuffer );
		if( validRev != null ) // new revision
		{
			// The drained text is the previous revision's message. A revision line that comes with
			// neither an open description nor an open revision is dropped and starts nothing.
			String description = lineBuffer.drainText();
			if( inDescription ) // is first revision
				inDescription = false;
			else if( currentRevision == null )
				return;
			else
				setDescription( description );
			currentRevision = new LogEntry3( validRev );
			return;
		}
		if( inDescription ) // inside description
		{
			lineBuffer.addLine( line );
			return;
		}
		if( currentRevision != null ) // inside a revision
		{
			value = CvsLogParser2.parseBranches( line );
			if( value != null )
				ignoreBranch( value, currentRevision );
			else
			{
				value = CvsLogParser2.parseDateLine( line );
				if( value != null )
					parseRevisionInfo( value, currentRevision );
				else
				{
					String rcsFile = CvsLogParser2.parseRcsFile( line );
					// The next log is detected by an empty line and a separator just before its
					// RCS file line. Both are removed so they stay out of the finished message.
					if( rcsFile != null && CvsLogParser2.isEmptyLine( lineBuffer.lastLine() ) && CvsLogParser2.isSeparatorLine( lineBuffer.secondLastLine() ) )
					{
						lineBuffer.removeLastTwo();
						flushRevision();
						currentLog = parseLog( currentFile, rcsFile );
					}
					else
						lineBuffer.addLine( line );
				}
			}
			return;
		}

		//in file header
		value = CvsLogParser2.parseKeywordSubstitution( line );
		if( value != null )
			return;
		value = CvsLogParser2.parseHead( line );
		if( value != null )
			return;
		value = CvsLogParser2.parseAccessList( line );
		if( value != null )
			return;
		value = CvsLogParser2.parseLocks( line );
		if( value != null )
		{
			inTags = true;
			return;
		}
		value = CvsLogParser2.parseBranch( line );
		if( value != null )
			return;
		if( CvsLogParser2.isSymbolicNames( line ) )
		{
			inBranches = true;
			return;
		}
		if( CvsLogParser2.isTotalRevisions( line ) )
			return;
		// default, recognize as description start
		value = CvsLogParser2.parseDescription( line );
		if( value != null )
		{
			lineBuffer.clear();
			lineBuffer.addLine( value );
			inDescription = true;
			return;
		}
	}
	/**
	 * A load failure returns null, so the following lines are treated as waiting for a new log.
	 */
	private RepositoryFile parseLog( Path file, String content )
	{
		RepositoryFile result;
		try
		{
			RepositoryPath remote = parser.load( file, content );
			result = new RepositoryFile( remote.getPath() );
		}
		catch( ConfigException e )
		{
			log.error( "Could not parse " + content, e );
			result = null;
		}
		return result;
	}
	/**
	 * Set the given description on the current revision, add the revision to the
	 * current log entry and reset the current revision.
	 */
	private void setDescription( String textData )
	{
		currentRevision.setMessage( textData );
		currentLog.addRevision( currentRevision );
		currentRevision = null;
	}
	private static void ignoreBranch( String branch, LogEntry3 revision )
	{
		// ignore
	}
	/**
	 * The name comes before the first colon, and the revision runs up to a second colon or the
	 * end. For example, "REL_1: 1.4" adds REL_1 for revision 1.4 if the VersionStrings checks
	 * accept it.
	 */
	private static void parseSymbolicName( String line, RepositoryFile entry )
	{
		int colonPos = line.indexOf( ':' );
		if( colonPos < 0 )
			return;
		String name = line.substring( 0, colonPos ).trim();
		if( name.indexOf( '.' ) >= 0 )
			return;
		int semikolonPos = line.indexOf( ':', colonPos + 1 );
		String revStr = line.substring( colonPos+1, semikolonPos > colonPos ? semikolonPos : line.length() ).trim();
		if( revStr.indexOf( '.' ) <= 0 )
			return;
		if( !VersionStrings.containsDot( name ) && VersionStrings.containsDot( revStr ) )
			entry.addSymbolicName( name, revStr );
		else
			log.warn( "invalid symbolic name mapping found for " + entry.getPath() + " (will be ignored): " + name + " -> " + revStr + " (line: " + line + ")" );
	}
	/**
	 * The semicolon-separated parts are the date, the author and the state. A bad date returns
	 * early and keeps the buffer.
	 */
	private void parseRevisionInfo( String line, LogEntry3 revision )
	{
		StringTokenizer tokenizer = new StringTokenizer( line, ";", false );
		if( tokenizer.hasMoreTokens() )
		{
			String strToken = tokenizer.nextToken();
			try
			{
				revision.setDate( CvsLogParser2.parseDate( strToken ) );
			}
			catch( ParseException e )
			{
				log.error( "Line " + line + " could not be parsed.", e );
				return;
			}
		}
		if( tokenizer.hasMoreTokens() )
		{
			String strToken = tokenizer.nextToken();
			String author = CvsLogParser2.parseAuthor( strToken );
			if( author != null )
				revision.setAuthor( author );
			if( tokenizer.hasMoreTokens() )
			{
				strToken = tokenizer.nextToken();
				String status = CvsLogParser2.parseState( strToken );
				if( status != null )
					revision.setState( status );
			}
		}
		lineBuffer.clear();
	}
	/**
	 * The log is handed over even when it has no revisions.
	 */
	private void flushRevision()
	{
		if( currentRevision != null )
			setDescription( lineBuffer.drainText() );
		listener.onObject( currentLog );
	}
}
