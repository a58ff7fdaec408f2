package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Turns file groups into add jobs: one job per group for the files that pass the filter.
 */
final class Filters {
    private Filters() {
    }

    /**
     * Groups without matching files get no job. Each job runs on a command for its group's root and
     * tells text from binary files with the project repository's detector.
     */
    static List apply(Iterable groups, JobFactory factory, CiFilter filter, Controller context) {
        final List jobs = new ArrayList();
        final ContextProvider repository = context.getViewContext().getRepository().getRoot();
        for (Iterator it = groups.iterator(); it.hasNext();) {
            final FileGroup group = (FileGroup) it.next();
            final Collection files = group.getFilesMatching(filter);
            if (files.isEmpty()) {
                continue;
            }
            final CvsCommand command = CvsCommand.create(group.getRoot(), context.getMessageSink(),
                    context.getContext(), repository, context);
            jobs.add(factory.createJob(new ArrayList(files), repository.getRoot(), command, context.getContext()));
        }
        return jobs;
    }
}
