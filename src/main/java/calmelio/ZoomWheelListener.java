/*
 * Steps the selection in a diff panel's focused view by mouse wheel, and zero rotation does
 * nothing. Each step requires that one of this panel's two views has focus and has a caret
 * element. It then asks EntryNavigator for the neighbouring entry under the text layout's filter,
 * and passes the built result to RevisionNavigator together with the pointer's relative height.
 */
package calmelio;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Mouse wheel listener that moves the focused view to the previous or next entry.
 */
public final class ZoomWheelListener implements MouseWheelListener
{
   private final ComponentFocusTracker controller;
   private final BlockDiffPanel view;

   /**
    * The constructor is private, so install is the only way to create and attach a listener.
    */
   public static void install(BlockDiffPanel view, ComponentFocusTracker controller)
   {
      view.addMouseWheelListener(new ZoomWheelListener(view, controller));
   }

   private ZoomWheelListener(BlockDiffPanel view, ComponentFocusTracker controller)
   {
      this.view = view;
      this.controller = controller;
   }

   public void mouseWheelMoved(MouseWheelEvent e)
   {
      if (e.getWheelRotation() < 0)
      {
         zoomIn(e);
      }
      else if (e.getWheelRotation() > 0)
      {
         zoomOut(e);
      }
   }

   private void zoomIn(MouseWheelEvent e)
   {
      // Focus in any component other than this panel's two views makes the event do nothing.
      if (!isActive())
      {
         return;
      }

      EditorViewport component = controller.getFocusedComponent();
      if (component == null)
      {
         return;
      }
      // The text layout must be both a ProjectFilterSource and a LineMatchStrategy, or the casts
      // throw.
      DocumentElement node = component.getCaretElement();
      if (node == null)
      {
         return;
      }
      DualSource entry = EntryNavigator.findPreviousEntry(node,
         component.getDocument().getRoot(), (ProjectFilterSource)component.getTextLayout());
      if (entry == null)
      {
         return;
      }

      // The ratio is the pointer y divided by the focused component's height; y 150 in a 300-pixel
      // view gives 0.5.
      double ratio = relativeY(e);
      RevisionNavigator.focusAndSelect(component, DiffResultBuilder.buildResult(entry, (LineMatchStrategy)component.getTextLayout(), ratio), true);
   }

   private void zoomOut(MouseWheelEvent e)
   {
      if (!isActive())
      {
         return;
      }

      EditorViewport component = controller.getFocusedComponent();
      if (component == null)
      {
         return;
      }
      DocumentElement node = component.getCaretElement();
      if (node == null)
      {
         return;
      }
      Document2 document = component.getDocument();
      ProjectFilterSource filterSource = (ProjectFilterSource)component.getTextLayout();
      // Same lookup as zoomIn, but forwards, with the layout cast once into filterSource.
      DualSource entry = EntryNavigator.findNextEntry(node, document.getRoot(), filterSource);
      if (entry == null)
      {
         return;
      }

      double ratio = relativeY(e);
      RevisionNavigator.focusAndSelect(component, DiffResultBuilder.buildResult(entry, (LineMatchStrategy)component.getTextLayout(), ratio), true);
   }

   /**
    * Compares the focused component by reference against the panel's right and then left view.
    */
   private boolean isActive()
   {
      EditorViewport component = controller.getFocusedComponent();
      if (component == view.getRightView())
      {
         return true;
      }
      return component == view.getLeftView();
   }

   private double relativeY(MouseWheelEvent evt)
   {
      EditorViewport component = controller.getFocusedComponent();
      if (component == null)
      {
         // Returns 0 when nothing is focused, although both callers reach this only after a focus
         // check.
         return 0d;
      }

      return RangeUtils.clampDouble(0.0d, ((double)evt.getY() / (double)component.getHeight()), 1.0d);
   }
}
