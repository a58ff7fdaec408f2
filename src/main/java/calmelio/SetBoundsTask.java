/*
 * Runnable that calls the diagram panel's scrollToDiagramRect with the stored rectangle when run.
 */
package calmelio;

import java.awt.Rectangle;

class SetBoundsTask implements Runnable {
     final Rectangle bounds;
         final DiagramPanel target;

   SetBoundsTask(DiagramPanel target, Rectangle bounds) {
         this.target = target;
      this.bounds = bounds;
      }

   @Override
   public void run() {
         target.scrollToDiagramRect(bounds);
      }
   }
