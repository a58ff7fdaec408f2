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
    public void execute( XzHandler writer, ProjectContext3 project )
        throws IOException
    {
        // Arguments are written in order: branch option, branch, message, module, vendor tag,
        // release tag, then the files.
        CommandWriter.writeString( "-b", writer );
        CommandWriter.writeString( "1.1.1", writer );
        CommandWriter.writeMessage( "Create module", writer );
        CommandWriter.writeString( module.module, writer );
        CommandWriter.writeString( "vendor-tag", writer );
        CommandWriter.writeString( "release-tag", writer );
        CommandWriter.writeBranch( module.module, project.getFiles(), writer );
    }

    final ImportCommand module;
}
