/*
 * Compares selected revisions. With two plain revision names it orders them and starts a
 * RevisionDiffTask. With one, it fetches that revision into a file and compares it with the
 * working file through an external compare setting. collectRevisions decides both whether the
 * action is enabled and which revisions it uses, and the constructor registers the action as a
 * listener on the selection state.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Compares the selected revisions with each other or with the working copy.
 */
final class RevisionCompareAction extends EnabledOnSelectionAction
{
  private final SelectionHandler5 repository;
  private final ListenerRegistry sink;

  public RevisionCompareAction(SelectionState state,
                               ListenerRegistry comp, SelectionHandler5 jn)
  {
    super(state);
    this.sink = Preconditions.checkNotNull(comp);
    this.repository = Preconditions.checkNotNull(jn);

    state.addListener(this);
  }

  /**
   * Enabled for exactly two revisions, or for one when the target has a working file to compare
   * against.
   */
  protected boolean canHandle(SelectionState pe)
  {
    Collection coll = collectRevisions(pe);
    if (coll == null)
    {
      return false;
    }
    if ((pe.getCallback().getFile() != null) || (coll.size() == 2))
    {
      return true;
    }
    return false;
  }

  protected void handle(SelectionState pe)
  {
    Collection coll = collectRevisions(pe);
    if (coll == null)
    {
      return;
    }
    Iterator<String> iter = coll.iterator();
    String rev1 = iter.next();

    if (iter.hasNext())
    {
      String rev2 = iter.next();
      // Dotted revisions are put in ascending order: 1.5 against 1.2 compares greater than zero,
      // so the call becomes compareTwo(1.2, 1.5). If either name lacks a dot, the pair is passed
      // in reverse selection order.
      if (VersionStrings.containsDot(rev1) && VersionStrings.containsDot(rev2)
          && (VersionStrings.compareVersions(rev1, rev2) < 0))
      {
        compareTwo(rev1, rev2, pe);
      }
      else
      {
        compareTwo(rev2, rev1, pe);
      }
    }
    else
    {
      compareWithWorking(rev1, pe);
    }
  }

  private static Collection collectRevisions(SelectionState pe)
  {
    // Any merged item or pending state disables the action.
    if (pe.getMergedItems().size() > 0 || pe.hasPending())
    {
      return null;
    }

    Collection<String> revisions = new ArrayList<String>(2);
    for (SortableItem item : (Set<SortableItem>) pe.getAddedItems())
    {
      // An item whose BranchInfo reports a revision number, or a third item, rejects the whole
      // selection, so at most two names are returned.
      if (((BranchInfo) item.getItem()).hasRevisionNumber())
      {
        return null;
      }
      if (revisions.size() == 2)
      {
        return null;
      }
      revisions.add(((BranchInfo) item.getItem()).getName());
    }
    // An empty selection also yields null, so handle can read the first element without checking.
    if (revisions.isEmpty())
    {
      return null;
    }
    return revisions;
  }

  private void compareWithWorking(String rev, SelectionState pe)
  {
    CvsTarget box = pe.getCallback();
    RepositoryPath entry = box.getEntry();
    File file = box.getFile();
    String provider = entry.getName();
    Controller ctx = box.getContext();
    ExternalCompareSettings external =
          ItemLookup.find(provider, repository, ctx.getSession().getSettings());
    // Without an external compare setting for the file's name, the action does nothing.
    if (external == null)
    {
      return;
    }

    try
    {
      TransactionalCommand command = buildRevisionTask(entry, rev, box, box.getOptions());
      SourceFile content = new SourceFile(file,
                                                    RevisionMenuText.workingCopyLabel(box.getModuleName()));
      Handler index = ctx.getSelectionHandler().getProject().getRepositoryRoot().createRepository();
      ResultWriter writer = FileSavingWriter.create(file, pe.getStatus(), index);
      CompareTask task = new CompareTask(provider, writer, index, external, command, content, ctx, index, repository);
      // The compare task is handed to the listener registry rather than run here.
      sink.addListener(task);
    }
    catch (IOException ioe)
    {
      Errors.reportIoError(ioe, repository);
    }
  }

  private void compareTwo(String rev1, String rev2, SelectionState pe)
  {
    CvsTarget cb = pe.getCallback();
    RepositoryPath entry = cb.getEntry();
    Controller ctx = cb.getContext();
    RevisionDiffTask.start(entry, rev1, rev2, cb, sink, ctx, repository);
  }

  private TransactionalCommand buildRevisionTask(RepositoryPath entry, String rev,
                                              ContentFetcher fetcher,
                                              MessageSink sink)
        throws IOException
  {
    CvsCommand exec = fetcher.fetch("log-compare", "");
    // Example: revision 1.4 of Foo.java is written to revision1.4/Foo.java, resolved through the
    // command's configuration.
    String revDir = "revision" + rev;
    File file = exec.getConfig().toFile(revDir + '/' + entry.getName());
    RevisionSource source = new RevisionSource(entry, rev, revDir);
    ContentsCache content = new ContentsCache(file, sink);
    return new TransactionalCommand(source, content, exec, sink);
  }

  @Override
  protected void doExecute(Validatable2 c)
  {
    // Both overrides cast the generic argument to SelectionState.
    handle((SelectionState) c);
  }

  @Override
  protected boolean isExecutable(Validatable2 c)
  {
    return canHandle((SelectionState) c);
  }
}
