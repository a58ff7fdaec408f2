package calmelio;

import java.io.IOException;

/**
 * Writes import arguments that create a module, with branch 1.1.1 and fixed vendor and release
 * tags.
 */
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
    public void execute( CommandWriter writer, ProjectContext3 project )
        throws IOException
    {
        // Arguments are written in order: branch option, branch, message, module, vendor tag,
        // release tag, then the files.
        ArgumentWriter.writeString( "-b", writer );
        ArgumentWriter.writeString( "1.1.1", writer );
        ArgumentWriter.writeMessage( "Create module", writer );
        ArgumentWriter.writeString( module.module, writer );
        ArgumentWriter.writeString( "vendor-tag", writer );
        ArgumentWriter.writeString( "release-tag", writer );
        ArgumentWriter.writeStrings( module.module, project.getFiles(), writer );
    }

    final ImportCommand module;
}
