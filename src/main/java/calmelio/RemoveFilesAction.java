/*
 * Command handler that asks the project view whether each given repository path should be
 * processed, and describes itself as "remove" followed by a summary of the paths.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class RemoveFilesAction
   extends CommandHandler
{
   private final Collection files;

   public RemoveFilesAction(Collection files)
   {
      // The collection must be non-null and non-empty.
      Preconditions.checkTrue(files != null && files.size() > 0);
      this.files = files;
   }

   @Override
   public boolean evaluate(EntryFilter callback, ViewCallbacks ui,
      ListenerRegistry3 events, ProjectContext3 project,
      ProgressCallback monitor) throws IoWrapperException
   {
      try
      {
         final CollectingFilter cb = new CollectingFilter(ui);
         boolean rval = true;
         Iterator it = files.iterator();
         while (it.hasNext())
         {
            // Each element must be a RepositoryPath.
            RepositoryPath abspath = (RepositoryPath) it.next();

            // A refusal sets the result to false, but the loop goes on, so every path is still
            // checked.
            if (!project.getProjectView().shouldProcess(abspath, cb))
               rval = false;
         }
         return rval;
      }
      catch (IOException e)
      {
         // IOExceptions are wrapped as IoWrapperException for the handler contract.
         throw new IoWrapperException(e);
      }
   }
   
   @Override
   public String describe()
   {
      StringBuilder rval = new StringBuilder("remove ");
      TextUtils.appendSummary(files, rval);
      return rval.toString();
   }
}
