/*
 * Writes the arguments of an rtag request in a fixed order: -d, then -B when useBranch is set,
 * then the tag name, then the normalized path.
 */
package calmelio;

import java.io.IOException;

class TagDiffArgumentWriter implements FileCommand {
    final Path revisionTag;
    final UntagCommand options;

    TagDiffArgumentWriter(UntagCommand options, Path revisionTag) {
        this.options = options;
        this.revisionTag = revisionTag;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.RTAG;
    }

    @Override
    public void execute(XzHandler writer, ProjectContext3 helper) throws IOException {
        CommandWriter.writeString("-d", writer);
        if (options.useBranch) {
            CommandWriter.writeString("-B", writer);
        }
        CommandWriter.writeString(options.tagName, writer);
        CommandWriter.writeString(FileUtils.normalizeEntry(revisionTag, false), writer);
    }
}
