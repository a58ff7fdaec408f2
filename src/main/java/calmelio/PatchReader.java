package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class loads and applies patch files.
 *
 * @see PatchAction
 */
final class PatchReader implements PatchConverter {
    /**
     * Logger for the patch workflow of this class.
     */
    static final Logger2 LOG = ServiceRegistry.getLogger("sm.apply.patch");

    /**
     * The three collections below are reset together by loadPatch, so they only describe the most
     * recently loaded patch file.
     */
    private final List patchFiles = new ArrayList();
    /**
     * Holds the patches applied while loading as well as the ones collectPatches schedules.
     */
    private final Set appliedFiles = new HashSet();
    /**
     * Maps each scheduled FilePatch to the dot revision its target is updated to before patching.
     */
    private final Map pendingPatches = new HashMap();

    private final CvsDirectory repository;
    final ChangeSetActions context;
    final HandlerRegistry merger;
    private final Controller job;

    private final StreamReaderFactory fileFactory;
    private final Patcher patchBuilder;

    /**
     * Creates a new {@code PatchReader} instance.
     *
     * @param repository the directory the patches refer to, must not be <code>null</code>
     * @param context must not be <code>null</code>
     * @param merger must not be <code>null</code>
     * @param job the project window, must not be <code>null</code>
     */
    public PatchReader(CvsDirectory repository, ChangeSetActions context, HandlerRegistry merger,
            Controller job)
    {
        this.repository = Preconditions.checkNotNull(repository);
        this.context = Preconditions.checkNotNull(context);
        this.merger = Preconditions.checkNotNull(merger);
        this.job = Preconditions.checkNotNull(job);

        ContextProvider p = job.getViewContext().getRepository().getRoot();
        this.fileFactory = p.getFormat();
        this.patchBuilder = new Patcher(fileFactory, p.getSettings(), p.getSession());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set toSet(Collection collection) {
        // Patches whose target path has no entry are dropped, and patches pointing at the same
        // entry collapse into one element.
        Set set = new HashSet(collection.size());

        for (Iterator iter = collection.iterator(); iter.hasNext();) {
            FilePatch patch = (FilePatch) iter.next();
            RepoPath path = toTarget(patch);
            Entry entry = (Entry) TreeUtils.findFileAt(repository, path);
            if (entry != null) {
                set.add(entry);
            }
        }
        return set;
    }


    /**
     * Returns the patch files loaded so far. The last commmand to
     * {@link #loadPatch(File)} determines this value.
     *
     * @return a collection of {@link FilePatch} objects
     */
    public List getPatchFiles() { return Collections.unmodifiableList(patchFiles); }

    /**
     * Returns the patches that are already applied or scheduled for application.
     *
     * @return a set of {@link FilePatch} objects
     */
    public Set getAppliedFiles() { return Collections.unmodifiableSet(appliedFiles); }

    /**
     * Returns all patches schedulable for application. Every patch has an
     * associated CVS version string (expressed as a dot revison).
     *
     * @return a map from FilePatch to version strings (dot revisions)
     */
    public Map getPendingPatches() { return Collections.unmodifiableMap(pendingPatches); }

    /**
     * Returns the handlers for the entries the specified patches refer to.
     *
     * @param patches the patches, must not be <code>null</code>
     * @return a list of handlers
     */
    public List mergeFiles(List patches) {
        Set files = toSet(patches);
        return merger.findHandlersExcluding(files);
    }

    /**
     * Loads patches from a file.
     *
     * @param file the file to read, must not be <code>null</code>
     * @return <code>true</code> if <code>file</code> contained at least one patch, <code>false</code> otherwise
     * @throws IOException
     * @throws NullPointerException if <code>file</code> is <code>null</code>
     */
    public boolean loadPatch(File file) throws IOException {
        // Cleared before parsing, so a parse failure leaves all three empty instead of holding the
        // previous file's state.
        patchFiles.clear(); appliedFiles.clear(); pendingPatches.clear();
        patchFiles.addAll(PatchParser.parse(fileFactory, file.toURI().toURL()).getPatches());

        // Nothing is applied for a file without patches.
        if (patchFiles.isEmpty()) return false;

        // The returned collection is recorded as applied; every other patch is then checked for
        // scheduling.
        collectPatches(patchBuilder.applyPatches(patchFiles, repository.getFile()));
        return true;
    }

    /**
     * Applies the selected patches locally. Only pending patches contained in
     * {@code selection} are kept.
     *
     * @param selection the selected patches, must not be <code>null</code>
     * @param proxy notified after the patch, may be <code>null</code>
     */
    public void apply(List selection, ActionFactory proxy) {
        // Narrows the pending map in place: deselected patches stay out of it for later calls, but
        // remain in appliedFiles.
        pendingPatches.keySet().retainAll(selection);

        // The whole selection goes to the patch step, while only the remaining pending patches get
        // a revision update first.
        Task job2 = buildJob(selection, pendingPatches, proxy, patchBuilder, repository, job.getMessageSink());
        job.getTaskRunner().addRunnable(job2);
    }

    /**
     * A patch becomes pending only when it is not yet applied, carries a parseable revision and
     * targets an existing, unchanged entry. Pending patches also go into appliedFiles, so
     * getAppliedFiles covers both.
     */
    private void collectPatches(Collection applied) {
        appliedFiles.addAll(applied);
        for (Iterator iter = patchFiles.iterator(); iter.hasNext();) {
            FilePatch pendingPatch = (FilePatch) iter.next();
            if (appliedFiles.contains(pendingPatch)) continue;

            String newRev = PatchAction.parseRevision(pendingPatch.getRevision());
            if (newRev == null) continue;

            RepoPath path = toTarget(pendingPatch);
            Entry target = (Entry) TreeUtils.findFileAt(repository, path);

            // only unchanged files can be updated to the patch's revision
            if (target == null || target.getStatus() != ChangeType4.UNCHANGED) continue;

            appliedFiles.add(pendingPatch);
            pendingPatches.put(pendingPatch, newRev);
        }
    }

    // build a job for patch and post-processing
    private Task buildJob(List files, Map patchMap, ActionFactory proxy, Patcher patcher,
            CvsDirectory projectView, MessageSink msg)
    {
        // Sequence order: one update per pending file, then the local patch, then refresh diffs,
        // then the optional proxy notification last.
        ContextProvider p = job.getViewContext().getRepository().getRoot();
        SelectionHandler5 context = job.getContext();
        TaskSequence scheduler = new TaskSequence(job.getApplicationContext().getUpdateListener(), context);

        // update each pending file to the revision the patch refers to
        for (Iterator iter = patchMap.keySet().iterator(); iter.hasNext();) {
            FilePatch f1 = (FilePatch) iter.next();
            RepoPath path = toTarget(f1);
            Entry file = (Entry) TreeUtils.findFileAt(projectView, path);

            // Every pending target must still resolve; an entry gone since loading makes this
            // throw instead of scheduling an update.
            Preconditions.checkNotNull(file);
            String rev = (String) patchMap.get(f1);
            Preconditions.checkNotNull((Object) rev);

            // getOnly expects the single file to yield exactly one root group.
            FileGroup g = (FileGroup) Iterables.getOnly((Iterable) FileGroup.groupByRoot(Collections
                    .singleton(file), true));
            UpdateCommand cmd = UpdateCommand.of(g.getFilesMatching((CiFilter) null));

            // Touches only this one file: no recursion, no new directories, no pruning, and local
            // content is kept.
            cmd.setRecursive(false);
            cmd.setBuildDirs(false);
            cmd.setPrune(false);
            cmd.setDiscardLocal(false);
            cmd.setKeywordMode((KeywordMode2) null);
            cmd.setTooltip(rev);

            CvsCommand command = CvsCommand.create(g.getRoot(), msg, context, p, job);
            command.enableTolerant();
            scheduler.add(new CommandRunner2(cmd, command, msg));
        }

        // patch locally
        scheduler.addSubTask(new PatchJob(this, patcher, files, projectView, context));

        addRelatedJobs(files, projectView, scheduler);

        if (proxy != null) {
            scheduler.addSubTask(new CollectingAction(this, files, proxy));
        }

        return scheduler;
    }

    /**
     * Existing targets get their parent directory refreshed without recursion; for targets without
     * an entry, the directory found at the path is refreshed recursively.
     */
    private void addRelatedJobs(List files, CvsDirectory projectView, TaskSequence scheduler) {
        Set parents = new HashSet();
        Set newFiles = new HashSet();
        for (Iterator iter = files.iterator(); iter.hasNext();) {
            FilePatch f1 = (FilePatch) iter.next();
            RepoPath path = toTarget(f1);
            Entry file = (Entry) TreeUtils.findFileAt(projectView, path);
            if (file != null) {
                parents.add(file.getParentDirectory());
            } else {
                CvsDirectory dir = (CvsDirectory) TreeUtils.findDirectoryAt(projectView, path);
                addIfNotCovered(dir, newFiles);
            }
        }

        // A parent inside a recursively refreshed directory is dropped, so no directory is
        // refreshed twice.
        for (Iterator iter = parents.iterator(); iter.hasNext();) {
            CvsDirectory directory = (CvsDirectory) iter.next();
            if (isCovered(directory, newFiles)) {
                iter.remove();
            }
        }

        if (parents.size() > 0) {
            DiffTaskRunner.schedule(ItemSet.fromItemsFlat(parents), job.getResultCallback(), scheduler);
        }

        if (newFiles.size() > 0) {
            DiffTaskRunner.schedule(ItemSet.fromItems(newFiles), job.getResultCallback(), scheduler);
        }
    }

    /**
     * True when the directory itself or any of its ancestors is in the set.
     */
    private boolean isCovered(CvsDirectory newDirectory, Set parents) {
        if (parents.contains(newDirectory)) return true;

        for (Iterator iter = TreeUtils.getAncestors(newDirectory).iterator(); iter.hasNext();) {
            CvsDirectory ancestorDirectory = (CvsDirectory) iter.next();
            if (parents.contains(ancestorDirectory)) return true;
        }

        return false;
    }

    /**
     * Keeps the set free of nested entries: a covered directory is skipped, and entries related to
     * it by TreeUtils.isAncestor are replaced by it.
     */
    private void addIfNotCovered(CvsDirectory dir, Set newFiles) {
        if (isCovered(dir, newFiles)) return;

        for (Iterator iter = newFiles.iterator(); iter.hasNext();) {
            CvsDirectory old = (CvsDirectory) iter.next();
            if (TreeUtils.isAncestor(dir, old)) iter.remove();
        }

        newFiles.add(dir);
    }

    /**
     * Patch paths get a leading slash before they are parsed into a RepoPath.
     */
    private RepoPath toTarget(FilePatch pendingPatch) { return RepoPath.parse(PathUtil.ensureLeadingSlash(pendingPatch.getNewName())); }
}
