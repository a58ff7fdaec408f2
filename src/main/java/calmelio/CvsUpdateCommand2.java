package calmelio;

import java.io.IOException;

final class CvsUpdateCommand2 extends AbstractOption
		implements FileCommand
{

	private final RequestResponseHandler files;
	private final String repository;
	private final boolean recursive;
	private final boolean resetSticky;
	private final boolean noConfig;
	private final String date;
	private final String revision;
	private final String target;
	

	/**
	@param files	Omitted entirely if it is <code>null</code>
	@param target	Written after the options and files
	*/
	public CvsUpdateCommand2(RequestResponseHandler files, String target,
			String repository, boolean recursive,
			boolean resetSticky, boolean noConfig,
			String date, String revision) {

		super();

		this.files = files;
		this.repository = repository;
		this.recursive = recursive;
		this.resetSticky = resetSticky;
		this.noConfig = noConfig;
		this.date = date;
		this.revision = revision;
		this.target = target;

	}


	public TextLine2 getCommandKind() {
		return CommandKinds.CHECKOUT;
	}


	/**
	 * Options come first, then "--" so that later names are not read as options, then the files,
	 * the target and the folder of the context.
	 */
	public void execute(
			XzHandler response,
			ProjectContext3 context)
					throws IOException {

		if (repository != null) {
			CommandWriter.writeString("-d", response);
			CommandWriter.writeString(repository, response);
		}
		// -l is written only when the update is not recursive.
		if (!recursive) {
			CommandWriter.writeString("-l", response);
		}
		if (resetSticky) {
			CommandWriter.writeString("-A", response);
		}
		if (noConfig) {
			CommandWriter.writeString("-f", response);
		}
		if (date != null) {
			// Date and revision are each written as an option with its value.
			CommandWriter.writeStrings("-D", date, response);
		}
		if (revision != null) {
			CommandWriter.writeStrings("-r", revision, response);
		}
		CommandWriter.writeString("--", response);

		if (files != null) {
			executeAndUpdate(
					files, AcceptAllFilter2.INSTANCE,
					context, response);
		}

		CommandWriter.writeString(target, response);
		CommandWriter.writeFileName(
				context.getFiles(), response);
	}


}
