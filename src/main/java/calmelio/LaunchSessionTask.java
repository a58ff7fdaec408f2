package calmelio;

import java.util.List;

/** Opens a frame showing the items unless the project window is closed. */
    final class LaunchSessionTask implements Runnable {
        final Controller cancellable;
        final TextComponentViewSettings model;
        final GlobalSettings context;
        final List items;
        final String titleKey;

        LaunchSessionTask(Controller cancellable,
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
            // The window is checked when the task runs, not when it is scheduled, so closing it
            // late still prevents the frame.
            if (!cancellable.isOpen())
                return;
            // Nothing is built for a window that is already closed, because the check above
            // returns first.
            final SessionPanel session = new SessionPanel(cancellable, model, context.getGlobalTextComponent());
            // The items are set before the frame is created, so the frame opens with its content.
            session.controller.setItems(items);
            final ManagedFrame viewer = new SessionFactoryAdapter(cancellable.getGuard()).convert(session);
            viewer.setTitle(AnnotateStrings.getTitledName(titleKey));
           // The stored window bounds are applied before the frame becomes visible.
           viewer.setWindowInfo(context.getWindowBounds().getAnnotateWindow());
            // Shown last, after title, content and bounds are set.
            viewer.setVisible(true);
        }
    }
