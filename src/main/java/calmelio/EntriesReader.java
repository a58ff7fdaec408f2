package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the CVS/Entries file of a working-copy directory, with the changes still pending in
 * CVS/Entries.Log ("A line" adds, "R line" removes). With a line writer configured, pending log
 * lines are folded into CVS/Entries and the log is deleted, as the cvs client does.
 */
public final class EntriesReader {

  private final File entriesFile;
  private final File logFile;
  private TextWriter lineEnd;

  public EntriesReader(File directory) {
    File admin = new File(directory, "CVS");
    this.entriesFile = new File(admin, "Entries");
    this.logFile = new File(admin, "Entries.Log");
  }

  /**
   * With null, read still applies the log to its result but never rewrites Entries or deletes the
   * log.
   */
  public void configure(TextWriter lineEnd) {
    this.lineEnd = lineEnd;
  }

  /**
   * @return the CvsEntry lines in file order.
   * @throws java.io.FileNotFoundException when the directory has no CVS/Entries.
   */
  public List read() throws IOException {
    // Insertion order keeps file order. A later line with the same key replaces the earlier value
    // but keeps the first position.
    Map entries = new LinkedHashMap();
    BufferedReader in = new BufferedReader(new FileReader(entriesFile));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        CvsEntry entry = CvsEntry.parse(line);
        // Lines that CvsEntry.parse rejects are skipped, so rewriting Entries drops them.
        if (entry != null)
          entries.put(entry.getKey(), entry);
      }
    } finally {
      in.close();
    }
    // The log is applied even without a line writer, so the result includes pending changes.
    // Entries is rewritten and the log deleted only when there is a writer and the log changed
    // something; otherwise the log stays.
    if (logFile.isFile() && applyLog(entries) && lineEnd != null) {
      write(entries);
      logFile.delete();
    }
    return new ArrayList(entries.values());
  }

  private boolean applyLog(Map entries) throws IOException {
    boolean changed = false;
    BufferedReader in = new BufferedReader(new FileReader(logFile));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        // A log line needs a command letter and then a space; shorter or other lines are skipped.
        if (line.length() < 2 || line.charAt(1) != ' ')
          continue;
        CvsEntry entry = CvsEntry.parse(line.substring(2));
        if (entry == null)
          continue;
        // An add replaces any line with the same key and always counts as a change. Letters other
        // than A and R are ignored.
        if (line.charAt(0) == 'A') {
          entries.put(entry.getKey(), entry);
          changed = true;
        } else if (line.charAt(0) == 'R') {
          // A removal counts as a change only when the key was present.
          changed |= entries.remove(entry.getKey()) != null;
        }
      }
    } finally {
      in.close();
    }
    return changed;
  }

  private void write(Map entries) throws IOException {
    Writer out = new BufferedWriter(new FileWriter(entriesFile));
    try {
      for (Iterator i = entries.values().iterator(); i.hasNext();) {
        out.write(i.next().toString());
        // lineEnd is non-null here because write is called only after the check in read.
        lineEnd.writeTo(out);
      }
    } finally {
      out.close();
    }
  }
}
