/*
 * Context action for one file entry that is enabled when the entry's local state is accepted by a
 * filter set for removed, copied and ignored states, or, if there is no local state, when the
 * entry has a remote revision whose remote status is known. Running it shows a TreeOptionsDialog
 * and, once that is confirmed, queues a TaskSequence on the controller's task runner. The sequence
 * runs an optional remote refresh with an out-of-date check, one edit command per file group, an
 * optional fetch, and then the refresh of the files.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class RevisionTreeBuilder extends ContextAction
{
   private final Controller context;
   private final ConditionFilter filter;
   
	public RevisionTreeBuilder(Controller context)
	{
		this.context = Preconditions.checkNotNull(context);
		this.filter = new ConditionFilter();
      filter.setRemoved();
      filter.setCopied();
      filter.setIgnored();
	}

	@Override
	protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
	{
	   if (entry == null)
	      return false;
	    
	   if (entry.hasLocalState())
         return filter.accepts(entry.getLocalState());
	   else if (entry.hasRemoteRevision())
	      return entry.isRemoteStatusKnown();
	   else
	      return false;
	}
   
	@Override
	protected void performFor(TreeTableSelection selection, FileEntry entry)
	{
	   TreeOptionsDialog dialog = new TreeOptionsDialog();
		ViewOptions viewOptions = entry.getProject().getUiSettings().getActionSettings().getEditSettings();
		boolean licensed = context.getApplicationContext().getHost().getHeader().isEnabled();
		dialog.configure(licensed, licensed, viewOptions);
		
		// Cancelling the dialog returns here, before any task is built.
		if (!DialogHelper.isDialogConfirmed(dialog, context.getContext()))
			return;
		
		context.getTaskRunner().addRunnable(createModel(entry, dialog.isExclusive(), dialog.isRefreshRemote(), dialog.isFetchRemote(), context.getLabelManager()));
	}
   
   private Task createModel(FileEntry entry, boolean exclusive, boolean refreshRemote, boolean fetchRemote, FileLabelManager labelManager)
   {
      List list = entry.getGroups();
      
      TaskSequence tasks = new TaskSequence(context.getSession().getUpdateListener(), context.getContext());
            
      if (refreshRemote)
	     {
	        RemoteStateRefresher.scheduleLoad(list, context, tasks);
	        tasks.add(new OutOfDateCheck(list, context.getContext()), 10, false);
	     }
		   
		addLines(list, exclusive, entry, tasks);
		   
	     if (fetchRemote)
	        CompositeFetchTask.schedule(entry, labelManager, context.getMessageSink(), true, tasks);
	
   	// The refresh of the files is queued last, after every other step.
   	DiffTaskRunner.scheduleIterable(list, context.getActions(), tasks);
   	
	   return tasks;
	}

	private void addLines(Iterable iterable, boolean exclusive, FileEntry entry, TaskSequence tasks)
	{
		for (Iterator it = iterable.iterator(); it.hasNext();)
	 	{
	 		FileGroup group = (FileGroup) it.next();
	 		CvsCommand command = entry.getCommand(group);
			
			// A group with files gets one edit command over all of them, with null passed as the
			// pattern; otherwise the command covers the group's single local file. checkFirst is
			// set to the inverse of exclusive.
			EditCommand editCommand = group.hasFiles() ? 
									EditCommand.forFiles(group.getFilesMatching(null)) : 
									EditCommand.forFile(group.getLocalFile());
			editCommand.setCheckFirst(!exclusive);
			editCommand.setExclusive(exclusive);
			editCommand.setOptions(WatchAction.ALL);
		   			   
			tasks.add(new ListenerScopedHandler(editCommand, command, context.getMessageSink()));
		}
	}
}
