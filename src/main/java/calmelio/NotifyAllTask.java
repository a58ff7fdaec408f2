/*
 * Runnable that calls stop on every Stoppable in the target editor's listeners, iterating over a
 * copy so a stop call may change the list safely.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;

class NotifyAllTask implements Runnable {
   final CodeEditor target;

   NotifyAllTask(CodeEditor target) {
       this.target = target;
   }

   @Override
   public void run() {
       ArrayList snapshot = new ArrayList(target.listeners);
       for (Iterator i = snapshot.iterator(); i.hasNext();) {
           Stoppable s = (Stoppable)i.next();
           s.stop();
       }
   }
}
