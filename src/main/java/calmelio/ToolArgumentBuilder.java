/*
 * Describes an external tool entry and runs it for a list of selected entries. isApplicable checks
 * a selection against an optional count range and a single-selection rule. execute sets up an
 * ExternalTool with the command and argument template, and fills only the variables the template
 * mentions. selectionFile names a temporary file listing each entry, and selectedFiles supplies
 * the absolute paths as a list. The tool then runs with the recursive flag, an optional output
 * file and the executor.
 */
package calmelio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ToolArgumentBuilder
{
    private final String name;

    private final String displayName;

    private final String description;

    private final String command;

    private final String argumentKey;

    private final String outputPath;

    private final boolean recursive;

    private final boolean rangeAllowed;

    /**
     * The four bounds may be null, meaning no limit on that side.
     */
    private final Integer minCount;

    private final Integer maxCount;

    private final boolean singleAllowed;

    private final Integer minSingle;

    private final Integer maxSingle;

    private final Executor options;

    public ToolArgumentBuilder(String name, String displayName,
        String description, String command, String argumentKey,
        String outputPath, boolean recursive, boolean rangeAllowed,
        Integer minCount, Integer maxCount, boolean singleAllowed,
        Integer minSingle, Integer maxSingle, Executor options)
    {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.command = command;
        this.argumentKey = argumentKey;
        this.outputPath = outputPath;
        this.recursive = recursive;
        this.rangeAllowed = rangeAllowed;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.singleAllowed = singleAllowed;
        this.minSingle = minSingle;
        this.maxSingle = maxSingle;
        this.options = options;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isApplicable(int count, boolean single)
    {
        // The range rule applies only to a positive count within both bounds. Example: minCount 2,
        // maxCount null, count 1 fails here; the single rule can still accept it.
        if (0 < count && rangeAllowed)
        {
            if ((minCount == null || minCount.intValue() <= count)
                && (maxCount == null || maxCount.intValue() >= count))
                return true;
        }
        if (single && singleAllowed)
        {
            // The single rule always checks a count of one, whatever count was passed in.
            final int currCount = 1;
            if ((minSingle == null || minSingle.intValue() <= currCount)
                && (maxSingle == null || maxSingle.intValue() >= currCount))
                return true;
        }
        return false;
    }

    public void execute(List list, DoubleHandler progress)
        throws IOException
    {
        ExternalTool tool = new ExternalTool();
        tool.setCommand(command);
        tool.setParameters(argumentKey);

        Map map = new HashMap();
        // The selection file is written only when the template mentions selectionFile, so other
        // templates cause no file writing.
        if (VariableExpander.containsVariable(argumentKey,
                "selectionFile"))
        {
            File selectionFile = writeSelectionFile(list, progress);
            map.put("selectionFile",
                selectionFile.getAbsolutePath());
        }

        Map listMap = new HashMap();
        if (VariableExpander.containsVariable(argumentKey,
                "selectedFiles"))
        {
            // The paths go in list order, one absolute path per entry.
            List selectedPaths = new ArrayList();
            for (Iterator i = list.iterator(); i.hasNext();)
            {
                FileEntry2 entry = (FileEntry2) i.next();
                selectedPaths.add(entry.getFile().getAbsolutePath());
            }
            listMap.put("selectedFiles", selectedPaths);
        }

        // A null outputPath passes null as the output file.
        tool.run(map, listMap, recursive, outputPath != null
                                          ? new File(outputPath) : null, options);
    }

    private File writeSelectionFile(List list, DoubleHandler progress)
        throws IOException
    {
        // Created in the application's temp directory with a fixed prefix and suffix, so each call
        // gets a new file.
        File file = File.createTempFile("execute-tool_", "_selection-file",
                AppDirectories.getTempDirectory());
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try
        {
            // The list is iterated through ProgressIterator together with the progress handler.
            for (Iterator i = new ProgressIterator(list, progress);
                    i.hasNext();)
                writer.println(formatEntry((FileEntry2) i.next()));
        }
        finally
        {
            // Closing in finally releases the file even if formatting an entry throws.
            writer.close();
        }
        return file;
    }

    /**
     * Builds one tab-separated line of type, absolute path, tag and revision. Items that are not
     * an Entry, or a null tag or revision, leave that field empty. Example: an Entry that is not a
     * CvsDirectory, with a null tag and revision 1.3, gives f, path, an empty field and 1.3.
     */
    private String formatEntry(FileEntry2 entry)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(entryType(entry));
        buffer.append("\t");
        buffer.append(entry.getFile().getAbsolutePath());
        buffer.append("\t");
        String tag = entry instanceof Entry ? ((Entry) entry).getTag() : "";
        if (tag != null) buffer.append(tag);
        buffer.append("\t");
        String revision = entry instanceof Entry
                              ? ((Entry) entry).getRevision() : "";
        if (revision != null) buffer.append(revision);
        return buffer.toString();
    }

    private static String entryType(FileEntry2 entry)
    {
        final String entryType;
        // Entries of type CvsDirectory are marked d, and every other entry f.
        if (entry instanceof CvsDirectory)
            entryType = "d";
        else
            entryType = "f";
        return entryType;
    }
}
