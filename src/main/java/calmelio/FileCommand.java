package calmelio;

import java.io.IOException;

/**
 * CVS commands.
 *
 */
public interface FileCommand {
    /**
     * Returns what kind of command this is.
     *
     * @return The command kind.
     */
    TextLine2 getCommandKind();

    /**
     * Executes this command.
     *
     * @param settingsHandler The handler to write to.
     * @param context         The context to use.
     */
    void execute(XzHandler settingsHandler, ProjectContext3 context)
            throws IOException;
}
