/*
 * Writes the arguments of a CVS import request. Without options it sends fixed values. With the
 * wizard's options it sends the option flags, the message, the module and the tags. It then walks
 * the local folder depth-first, writing a Directory message and a file entry for each file it
 * sends, and ends with the branch line from writeBranch.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ModuleCreator implements FileCommand
{

    ModuleCreator( ImportCommand command ) {
        module = command;
    }

    @Override
    public TextLine2 getCommandKind()
    {
        return CommandKinds.IMPORT;
    }

    @Override
    public void execute( XzHandler writer, ProjectContext3 project )
        throws IOException
    {
        // Options are set when the request comes from the import wizard.
        if ( module.options != null )
        {
            writeImport( module.options, writer, project );
            return;
        }
        // The fixed import sends vendor branch 1.1.1, the message "Create module", and the tags
        // "vendor-tag" and "release-tag".
        CommandWriter.writeString( "-b", writer );
        CommandWriter.writeString( "1.1.1", writer );
        CommandWriter.writeMessage( "Create module", writer );
        CommandWriter.writeString( module.module, writer );
        CommandWriter.writeString( "vendor-tag", writer );
        CommandWriter.writeString( "release-tag", writer );
        CommandWriter.writeBranch( module.module, project.getFiles(), writer );
    }

    /**
     * The import wizard's import: its options, the module, vendor and release tag, then every file of
     * the folder that no ignore pattern names, each after the Directory line of its folder.
     */
    private void writeImport( ImportOptions options, XzHandler writer, ProjectContext3 project )
        throws IOException
    {
        if ( options.isUseModificationTime() )
        {
            CommandWriter.writeString( "-d", writer );
        }
        if ( options.getKeywordMode() != null )
        {
            CommandWriter.writeStrings( "-k", options.getKeywordMode().toString(), writer );
        }
        // Each ignore pattern becomes its own -I argument; isIgnored applies the same patterns
        // locally.
        List ignored = options.getIgnored().getPatterns();
        for ( Iterator it = ignored.iterator(); it.hasNext(); )
        {
            CommandWriter.writeStrings( "-I", (String) it.next(), writer );
        }
        for ( Iterator it = options.getPatternModes().entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();
            // A pattern *.gif with mode m is sent as "*.gif -k 'm'".
            CommandWriter.writeStrings( "-W", entry.getKey() + " -k '" + entry.getValue() + "'", writer );
        }
        // A null or empty vendor branch sends no -b argument.
        if ( options.getVendorBranch() != null && options.getVendorBranch().length() > 0 )
        {
            CommandWriter.writeStrings( "-b", options.getVendorBranch(), writer );
        }
        // A null description is sent as an empty message.
        CommandWriter.writeMessage( options.getDescription() != null ? options.getDescription() : "", writer );
        CommandWriter.writeString( module.module, writer );
        CommandWriter.writeString( options.getVendorTag(), writer );
        CommandWriter.writeString( options.getReleaseTag(), writer );
        // The walk starts at the file that the status maps "" to, with an empty relative path.
        writeFolder( "", project.getStatus().toFile( "" ), options, writer, project );
        CommandWriter.writeBranch( module.module, project.getFiles(), writer );
    }

    /**
     * Sends the files of one folder (path relative to the imported folder, "" for itself), then its
     * sub-folders; CVS folders and ignored names are left out.
     */
    private void writeFolder( String path, File folder, ImportOptions options, XzHandler writer,
                              ProjectContext3 project )
        throws IOException
    {
        File[] children = folder.listFiles();
        // listFiles returns null for a non-directory or on a read error, so such a folder
        // contributes nothing.
        if ( children == null )
        {
            return;
        }
        // Sorting keeps the order in which files are sent the same on every run.
        Arrays.sort( children );
        // The Directory message is written just before the first file, so a folder that holds only
        // sub-folders or ignored files gets none.
        boolean directoryWritten = false;
        for ( int i = 0; i < children.length; i++ )
        {
            File child = children[i];
            if ( !child.isFile() || isIgnored( child.getName(), options ) )
            {
                continue;
            }
            if ( !directoryWritten )
            {
                // For path "src/ui" the local name is "src/ui" and the remote name is module +
                // "/src/ui"; at the root they are "." and the module.
                String local = path.length() == 0 ? "." : path;
                String remote = path.length() == 0 ? module.module : module.module + "/" + path;
                writer.handle( new DirectoryMessage( local, project.getFiles().getName( remote ) ) );
                directoryWritten = true;
            }
            // A root file A.java becomes "/A.java"; the same file in src/ui becomes
            // "/src/ui/A.java".
            RepositoryPath file = RepositoryPath.of( "/" + ( path.length() == 0 ? "" : path + "/" ) + child.getName() );
            CommandWriter.writeFileOption( file, isBinary( child.getName(), options ),
                project.getEditor().statusOf( file ), writer );
        }
        // Sub-folders are walked only after every file here, so each folder's files follow its own
        // Directory message.
        for ( int i = 0; i < children.length; i++ )
        {
            File child = children[i];
            // Folders named exactly CVS are skipped, as are names that match an ignore pattern.
            if ( child.isDirectory() && !child.getName().equals( "CVS" ) && !isIgnored( child.getName(), options ) )
            {
                writeFolder( path.length() == 0 ? child.getName() : path + "/" + child.getName(), child, options,
                    writer, project );
            }
        }
    }

    private static boolean isIgnored( String name, ImportOptions options )
    {
        // A new GlobPattern is built for every pattern on every call; any match marks the name as
        // ignored.
        for ( Iterator it = options.getIgnored().getPatterns().iterator(); it.hasNext(); )
        {
            if ( new GlobPattern( (String) it.next() ).matches( name ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A file is sent as binary when the first pattern naming it has the binary mode, or, when none
     * names it, the import's keyword mode is binary.
     */
    private static boolean isBinary( String name, ImportOptions options )
    {
        for ( Iterator it = options.getPatternModes().entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();
            if ( new GlobPattern( (String) entry.getKey() ).matches( name ) )
            {
                // The map's iteration order decides which pattern is checked first; the first
                // match settles the result even if later patterns also match.
                return KeywordMode2.BINARY.equals( entry.getValue() );
            }
        }
        return KeywordMode2.BINARY.equals( options.getKeywordMode() );
    }

    final ImportCommand module;
}
