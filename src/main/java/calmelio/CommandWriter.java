/*
 * Static helpers that wrap strings, paths, revisions, messages and dates in request objects and
 * hand each one to an XzHandler, in the order of the calls. Most methods send a single request.
 * writeMessage and writeRevisionWithTag send several in a fixed sequence. writeLines splits text
 * on newlines: the first segment goes out as a plain argument and each later segment as an
 * ArgumentOption. An IOException from the handler passes straight through, possibly after part of
 * a sequence has already been sent.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public final class CommandWriter {
    public static void writeString(String string, XzHandler output)
            throws IOException {
        output.handle(new ArgumentNotice(string));
    }

    public static void writeStrings(String firstString, String secondString,
                                    XzHandler output) throws IOException {
        // The first string always goes out before the second.
        writeString(firstString, output);
        writeString(secondString, output);
    }

    public static void writeCollection(Collection paths, XzHandler output)
            throws IOException {
        // Each element must be a ResourcePath; any other type throws ClassCastException partway
        // through, after the earlier entries have already been sent.
        Iterator chunk = paths.iterator();
        while (chunk.hasNext()) {
            ResourcePath path = (ResourcePath) chunk.next();
            writeEntry(path, output);
        }
    }

    public static void writeEntry(ResourcePath path, XzHandler output)
            throws IOException {
        writeString(FileUtils.normalizeEntry(path, true), output);
    }

    public static void writeMessage(String message, XzHandler output)
            throws IOException {
        // The -m flag goes first, followed by the message as one or more line segments.
        writeString("-m", output);
        writeLines(message, output);
    }

    public static void writeLines(String message, XzHandler output)
            throws IOException {
        int start = 0;
        // 10 is the newline character.
        int linebreak = message.indexOf(10, start);
        // The test is >= 0, so a message that starts with a newline still splits there and its
        // first segment goes out empty.
        while (linebreak >= 0) {
            writeSegment(message, start, linebreak, output);
            start = linebreak + 1;
            linebreak = message.indexOf(10, start);
        }
        // Text after the last newline is sent. A trailing newline adds nothing more, unless there
        // was no newline at all: then start is still 0 and the whole message is sent once. For
        // example, "a\nb" sends "a" then "b", "a\n" sends only "a", and "" sends one empty
        // argument.
        if (start == 0 || start != message.length()) {
            writeSegment(message, start, message.length(), output);
        }
    }

    public static void writeFileName(RepositoryResolver resolver,
                                     XzHandler output) throws IOException {
        output.handle(new DirectoryEntry(resolver.getRoot()));
    }

    public static void writeBranch(String branch,
                                   RepositoryResolver repository, XzHandler output)
            throws IOException {
        output.handle(new DirectoryEntry(repository.getName(branch)));
    }

    public static void writeDelta(RemoteAccess access,
                                  RepositoryResolver repository, XzHandler output)
            throws IOException {
        String string = repository.buildPath(Path.ROOT, access);
        output.handle(new DirectoryEntry(string));
    }

    public static void writeRevision(Path path, RemoteAccess access,
                                     RepositoryResolver repository, XzHandler output)
            throws IOException {
        String fileName = FileUtils.normalizeEntry(path, true);
        String revision = repository.buildPath(path, access);
        output.handle(new DirectoryMessage(fileName, revision));
    }

    public static void writeRevisionWithTag(Path path, RemoteAccess access,
                                            RepositoryResolver repository, XzHandler output)
            throws IOException {
        // Sends the directory line first, then the static marker for versioned paths only, then a
        // sticky tag if the access reports a revision.
        writeRevision(path, access, repository, output);
        if (access.isVersioned(path)) {
            output.handle(StaticDirectoryLine.INSTANCE);
        }
        writeOptional(access.getRevision(path), output);
    }

    public static void writeOptional(String string, XzHandler output)
            throws IOException {
        // A null string sends nothing.
        if (string == null) {
            return;
        }
        output.handle(new StickyTag(string));
    }

    public static void writeFileOption(RepositoryPath path, boolean unixStyle,
                                       Permission permission, XzHandler output) throws IOException {
        output.handle(new ModifiedFileEntry(path, unixStyle, permission));
    }

    public static void writeFile(RepositoryPath path, XzHandler output)
            throws IOException {
        output.handle(new IsModifiedResponse(path));
    }

    public static void writeDirectory(RepositoryPath path, XzHandler output)
            throws IOException {
        output.handle(new UnchangedDiffEntry(path));
    }

    public static void writeStatus(CvsEntry status, XzHandler output)
            throws IOException {
        output.handle(new EntryMessage(status));
    }

    public static void writeTag(RepositoryPath path, XzHandler output)
            throws IOException {
        output.handle(new QuestionableEntry(path));
    }

    public static void writeAbsoluteFile(RepositoryPath path,
                                         StatusSource absoluteFileCache, String rootPath, String rootLabel,
                                         XzHandler output) throws IOException {
        // The relative path is mapped to a local file so the entry carries its folder's absolute path.
        String absolutePath = absoluteFileCache.toFile(path.getRelativePath())
                .getAbsoluteFile().getParent();
        output.handle(new NotifyMessage(path, absolutePath, rootPath, rootLabel));
    }

    public static void writeRecord(KeywordMode2 record, XzHandler output)
            throws IOException {
        output.handle(new PatchOptionsSection(record));
    }

    public static void writeDate(Date date, XzHandler output) throws IOException {
        output.handle(new CheckinTimeEntry(date));
    }

    private static void writeSegment(String message, int lineStart,
                                     int lineEnd, XzHandler output) throws IOException {
        String segment = message.substring(lineStart, lineEnd);
        // Only the segment that starts at offset 0 is a new argument; every later segment
        // continues it.
        if (lineStart == 0) {
            writeString(segment, output);
        } else {
            output.handle(new ArgumentOption(segment));
        }
    }
}
