/*
 * Stores whether conflicts go to an external tool and which tool to use, persists both values, and
 * registers the class in a type registry together with the compare editor types. solve either
 * writes the file through the given StreamWriter or builds a placeholder map and hands it, with
 * the tool, to a DeferredCheckout to run. The map holds the config directories and the encoding.
 */
package calmelio;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings for the conflict solver, optionally using an external tool
 * that gets the file paths and the encoding passed.
 */
public final class ConflictSolverSettings implements Persistable
{
	public static final OptionDescriptor leftFile = new OptionDescriptor( "leftFile", ConflictSolverLabels.leftFileLabel() );
	public static final OptionDescriptor rightFile = new OptionDescriptor( "rightFile", ConflictSolverLabels.rightFileLabel() );
	public static final OptionDescriptor mergedFile = new OptionDescriptor( "mergedFile", ConflictSolverLabels.mergedFileLabel() );
	public static final OptionDescriptor baseFile = new OptionDescriptor( "baseFile", ConflictSolverLabels.baseFileLabel() );
	public static final OptionDescriptor encoding = new OptionDescriptor( "encoding", ConflictSolverLabels.encodingLabel() );

	public static SettingsProvider createSettings()
	{
		TypeRegistry registry = new TypeRegistry();
		registry.registerAll( CompareEditorSettings.createSettings() );
		registry.registerClass( "ConflictSolverSettings", ConflictSolverSettings.class, new ProviderImpl() );
		return registry;
	}
	public static void solve( ConfigPaths paths, String encoding, String coFile, ConflictSolverSettings settings, StreamWriter writer, Executor executor, SelectionHandler5 handler ) throws IOException
	{
		String enc = encoding;
		// A null encoding falls back to the JVM's file.encoding property.
		if( enc == null )
			enc = System.getProperty( "file.encoding" );
		if( settings.useExternalConflictSolver )
		{
			Map<String,String> substMap = new HashMap<String,String>();
			// The left, right and merged placeholders take the root, output and log directories.
			// The base placeholder is added only when a temp directory exists.
			ConflictSolverSettings.leftFile.addTo( paths.getRootDir().getAbsolutePath(), substMap );
			ConflictSolverSettings.rightFile.addTo( paths.getOutputDir().getAbsolutePath(), substMap );
			ConflictSolverSettings.mergedFile.addTo( paths.getLogDir().getAbsolutePath(), substMap );
			if( paths.getTempDir() != null )
				ConflictSolverSettings.baseFile.addTo( paths.getTempDir().getAbsolutePath(), substMap );
			ConflictSolverSettings.encoding.addTo( enc, substMap );
			DeferredCheckout checkout = new DeferredCheckout( settings.getFileStarter(), substMap, coFile, null, executor, handler );
			checkout.execute();
		}
		else
			writer.write( paths, coFile );
	}

	private boolean useExternalConflictSolver;
	private ExternalTool fileStarter;

	public boolean isUseExternalConflictSolver() { return useExternalConflictSolver; }
	public void setUseExternalConflictSolver( boolean value ) { useExternalConflictSolver = value; }
	/**
	 * The tool is created on demand, so handleRequest always writes a tool object.
	 */
	public ExternalTool getFileStarter()
	{
		if( fileStarter == null )
			fileStarter = new ExternalTool();
		return fileStarter;
	}
	@Override
	public void handleRequest( SettingsWriter writer ) throws PreferenceException
	{
		writer.putBoolean( "useExternalConflictSolver", useExternalConflictSolver );
		writer.putObject( "fileStarter", getFileStarter() );
	}
	@Override
	public void handleResponse( PreferenceAccess reader ) throws PreferenceException
	{
		// The current flag serves as the default when the key is absent.
		setUseExternalConflictSolver( reader.getBoolean( "useExternalConflictSolver", useExternalConflictSolver ) );
		// A missing entry leaves null here, which getFileStarter later replaces with a new tool. A
		// stored object of another type makes the cast throw.
		fileStarter = (ExternalTool)reader.getSerializable( "fileStarter", (Persistable)null );
	}
}
