/*
 * Supplies the fixed title and description text of the conflict solver, and formats a window title
 * that carries a bracketed prefix.
 */
package calmelio;

public final class ConflictSolverInfo
{
   public static String getTitle()
   {
      return "Conflict Solver";
   }

   public static String getDescription()
   {
      return "Allows to visually resolve conflicts in conflict files after an update or merge command.";
   }

   public static String titleFor(String title)
   {
      return MessageFormatter.format("[{0}] - Conflict Solver", title);
   }
}
