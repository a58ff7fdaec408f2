package calmelio;

import java.util.List;

/** Opens a frame showing the items unless the controller is cancelled. */
    final class OpenWindowTask implements Runnable {
        final Controller cancellable;
        final TextComponentViewSettings model;
        final GlobalSettings context;
        final List items;
        final String titleKey;

        OpenWindowTask(Controller cancellable,
                TextComponentViewSettings model, GlobalSettings context, List items, String titleKey)
        {
            this.cancellable = cancellable;
            this.model = model;
            this.context = context;
            this.items = items;
            this.titleKey = titleKey;
        }

        @Override
        public void run() {
            // Cancellation is checked when the task runs, not when it is scheduled, so a late
            // cancel still prevents the frame.
            if (cancellable.isCancelled())
                return;
            final SessionPanel session = new SessionPanel(cancellable, model, context.getGlobalTextComponent());
            // The items are set before the frame is created, so the frame opens with its content.
            session.controller.setItems(items);
            final ManagedFrame viewer = cancellable.getFrameFactory().createFrame(session);
            viewer.setTitle(AnnotateStrings.getTitledName(titleKey));
           // The stored window bounds are applied before the frame becomes visible.
           viewer.setWindowInfo(context.getWindowBounds().get());
            viewer.setVisible(true);
        }
    }
