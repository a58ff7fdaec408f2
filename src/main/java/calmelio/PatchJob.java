/*
 * Applies a patch through a Patcher to a list of files, relative to the file of the given CVS
 * directory, as a runnable Task. An I/O failure is logged and reported to the user through Errors
 * with the selection context rather than thrown.
 */
package calmelio;

import java.io.IOException;
import java.util.List;

class PatchJob implements Task
{
    final Patcher lease;
    final List files;
    final CvsDirectory settings;
    final SelectionHandler5 context;
    final PatchReader owner;

    PatchJob(PatchReader owner, Patcher l, List files, CvsDirectory s, SelectionHandler5 c)
    {
        this.owner = owner;
        this.lease = l;
        this.files = files;
        this.settings = s;
        this.context = c;
    }

    @Override
    public void run2(DoubleHandler handler, Job i)
    {
        // Patchdatei anwenden:
        this.lease.setModificationTime(new Long(System.currentTimeMillis()
                                         + (10 * 1000L)));
        // Patched files get a modification time ten seconds from now, e.g. now plus 10000
        // ms.
        try
        {
            // Applies every file in the list against the directory's file.
            this.lease.applyAll(this.files, this.settings.getFile());
        } catch (IOException e)
        {
            // Failures end here, so run2 returns normally even when patching fails.
            PatchReader.LOG.error("I/O error during patching", e);
            Errors.reportIoError(e, this.context);
        }
    }


}
