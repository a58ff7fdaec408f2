package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The Add command implements the functionality equivalent to the 'cvs add'
 * command, i.e. it adds the specified files to the repository.
 *
 */
public final class AddCommand3
	extends CommandHandler
{
	private final Collection files;

/*
 * constructors
 */

	public AddCommand3(final Collection files)
	{
		// An empty or null collection is rejected, so evaluate always has at least one path to
		// add.
		Preconditions.checkTrue(
				files != null && files.size() > 0);

		this.files = files;
	}	// end of constructor(Collection)

/*
 * interface CommandHandler
 */

	@Override
	public boolean evaluate(
			final EntryFilter filter,
			final ViewCallbacks callbacks,
			final ListenerRegistry3 listeners,
			final ProjectContext3 project,
			final ProgressCallback progress)
			throws IoWrapperException
	{
		try
		{
			ChangeNotifier2 callbackAdapter =
					new ChangeNotifier2(callbacks);
			boolean ret = true;
			// Every path is added even after a failure; the result is true only if all adds
			// succeeded.
			for(RepositoryPath pathToAdd : (Collection<RepositoryPath>)files)
			{
				ret &= project.getProjectView().shouldProcess(pathToAdd, callbackAdapter);
			}
			return ret;
		}
		catch(IOException e)
		{
			// I/O failures are wrapped so callers handle only IoWrapperException.
			throw new IoWrapperException(e);
		}
	}

	@Override
	public java.lang.String describe()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("add");
		sb.append(' ');

		// Produces "add " followed by a summary of the files.
		TextUtils.appendSummary(files, sb);

		return sb.toString();
	}
}
