/*
 * File command that reports itself as a checkout and, when executed, writes exactly two strings to
 * the given writer: "-c" first, then "--".
 */
package calmelio;

import java.io.IOException;

class ExecCommandHandler implements FileCommand
{
	final SetCollectingOperation operation;

	ExecCommandHandler( SetCollectingOperation operation )
	{
		this.operation = operation;
	}

	@Override
	public TextLine2 getCommandKind()
	{
		return CommandKinds.CHECKOUT;
	}

	@Override
	public void execute( XzHandler writer, ProjectContext3 ctx )
	    throws IOException
	{
		CommandWriter.writeString( "-c", writer );
		CommandWriter.writeString( "--", writer );
	}
}
