/*
 * Serialises transactions to UTF-8 XML. A transactions element holds, for each transaction, its
 * author, formatted date and message, then its sorted branch names, then a files element with one
 * file element per revision. Each element is opened and then closed in a finally block. An
 * exception midway therefore still calls endElement for every element opened, before write closes
 * the writer.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class TransactionXmlWriter {

    /**
     * Shared by every write call; it formats each transaction's time.
     */
    private final DateFormat dateFormat;

    public TransactionXmlWriter(DateFormat dateFormat) {
        this.dateFormat = Preconditions.checkNotNull(dateFormat);
    }

    /**
     * The list must hold only FileMatcher2 transactions; the writer is always closed, even when writing
     * fails.
     */
    public void write(List transactions, OutputStream out) throws IOException {
        XmlWriter2 writer = new XmlWriter2(out, "UTF-8");
        try {
            writeTransactions(transactions, writer);
        } finally {
            writer.close();
        }
    }

    private void writeTransactions(List transactions, XmlWriter2 writer) throws IOException {
        writer.startElement("transactions");
        try {
            for (Iterator it = transactions.iterator(); it.hasNext();) {
                FileMatcher2 transaction = (FileMatcher2) it.next();
                writeTransaction(transaction, writer);
            }
        } finally {
            writer.endElement();
        }
    }

    private void writeTransaction(FileMatcher2 transaction, XmlWriter2 writer) throws IOException {
        writer.startElement("transaction");
        try {
            writeElement("author", transaction.getAuthor(), false, writer);
            // getTime is taken as milliseconds, as new Date expects.
            writeElement("date", dateFormat.format(new Date(transaction.getTime())), false, writer);
            // Only the message is written with the multiline flag set.
            writeElement("message", transaction.getMessage(), true, writer);
            writeBranches(transaction.getTags(), writer);
            writeFiles(transaction, writer);
        } finally {
            writer.endElement();
        }
    }

    private void writeElement(String name, String content, boolean multiline, XmlWriter2 writer) throws IOException {
        writer.startElement(name);
        try {
            writer.writeText(content, multiline);
        } finally {
            writer.endElement();
        }
    }

    private void writeBranches(Set branches, XmlWriter2 writer) throws IOException {
        writer.startElement("branches");
        try {
            // Copied and sorted in natural order, so the branch output does not depend on the
            // set's iteration order. The entries must be Strings.
            List branchList = new ArrayList(branches);
            Collections.sort(branchList);
            for (Iterator it = branchList.iterator(); it.hasNext();) {
                String branch = (String) it.next();
                writeElement("branch", branch, false, writer);
            }
        } finally {
            writer.endElement();
        }
    }

    private void writeFiles(FileMatcher2 transaction, XmlWriter2 writer) throws IOException {
        writer.startElement("files");
        try {
            // Files are grouped by directory in the order getDirectories returns them, and each
            // group is prefixed by the directory's display path.
            for (Iterator it = transaction.getDirectories().iterator(); it.hasNext();) {
                CvsDirectory dir = (CvsDirectory) it.next();
                Collection revisions = transaction.getEntriesFor(dir);
                writeFileList(revisions, dir.getDisplayPath(), writer);
            }
        } finally {
            writer.endElement();
        }
    }

    private void writeFileList(Collection revisions, String basePath, XmlWriter2 writer) throws IOException {
        for (Iterator it = revisions.iterator(); it.hasNext();) {
            RevisionSpec revision = (RevisionSpec) it.next();
            writeFile(revision, basePath, writer);
        }
    }

    private void writeFile(RevisionSpec revision, String basePath, XmlWriter2 writer) throws IOException {
        writer.startElement("file");
        try {
            // The path is the directory path joined with the target's path, then normalised.
            String relPath = FileUtils.joinPaths(basePath, revision.getTarget().getPath());
            writer.writeAttribute("relativePath", FileUtils.normalizePath(relPath, true));
            // A null revision name or tag is written as an empty attribute rather than left out.
            writer.writeAttribute("oldRev", StringUtil.nullToEmpty(revision.getName()));
            writer.writeAttribute("newRev", StringUtil.nullToEmpty(revision.getTag()));
        } finally {
            writer.endElement();
        }
    }
}
