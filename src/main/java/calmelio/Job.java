package calmelio;

/**
 * A running task as its runner sees it: a cancelled flag that can be read and set.
 */
public interface Job {
   boolean isCancelled();

   void setCancelled(boolean cancelled);
}
