/*
 * A frame that hosts a SubframeContent and forwards its lifecycle to it. onOpening prepares the
 * content, onOpen shows it, and onClosed disposes it and removes the frame from the registry,
 * while onDispose adds the frame to the registry. close asks the content for permission before
 * hiding and disposing the window.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class SubFrame extends ManagedFrame implements StateListener2
{
    private static final Logger2 LOG = ServiceRegistry.getLogger("q.frameManager.subFrame");

    private final SubframeRegistry frameManager;

    private final SubframeContent content;
    private boolean closing;

    protected SubFrame(SubframeContent content, SubframeRegistry frameManager) {
        // The content is attached to this frame before the frame manager is stored.
        super(frameManager.getHost().getManager());
        this.content = Checks.checkNotNull(content);
        this.content.attach(this);
        this.frameManager = frameManager;
    }

    @Override
    protected JComponent createBodyComponent() {
        JComponent component = content.getComponent();
        if(PlatformInfo.isAppleLookAndFeel())
            component.setOpaque(true);
        return component;
    }

    @Override
    protected JMenuBar createMenuBar() {
        return content.getMenuBar();
    }

    @Override
    protected JComponent createToolBar() {
        JComponent component = content.createToolBar();
        ToolBarHelper.applyMacStyle( this, component );
        return component;
    }

    @Override
    public ManagedFrame createViewModel() {
        return this;
    }

    @Override
    public void open() {
        super.onOpen();
    }

    @Override
    public void close() {
        super.onClosed();
    }

    @Override
    public void reset() {
        super.onOpening();
    }

    public final CloseableWindow getFrameManager() {
        return frameManager.getHost();
    }

    @Override
    protected void onOpen() {
        content.show();
    }

    @Override
    protected void onClosed() {
        content.dispose();
        frameManager.removeSubframe(this);
    }

    @Override
    protected void tryClose() throws UnsupportedFormatException {
        // A refused close comes out as an UnsupportedFormatException.
        if(!close(false))
            throw new UnsupportedFormatException();
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        frameManager.addSubframe(this);
    }

    @Override
    protected void onOpening() {
        content.prepare();
    }

    @Override
    public String toString() {
        return "title: " + getTitle() + "; " + DebugUtils.dump(content);
    }

    public boolean close(boolean enforced) 
    {
        // Must run on the event dispatch thread.
        EdtUtils.assertEdt();
        LOG.debug("Trying to close subframe " + DebugUtils.dump(this));
        // A re-entrant call made while canClose is still deciding brings the frame to the front
        // and returns false.
        if(closing) {
            LOG.debug("Already trying to close subframe " + DebugUtils.dump(this));
            toFront();
            return false;
        } else {
            closing = true;
            try {
                if (!content.canClose( enforced ) )
                {
                    LOG.debug("Content rejected closing subframe " + DebugUtils.dump(this));
                    return false;
                }
            } finally {
                // Reset in finally, so a canClose that refuses or throws still leaves the frame
                // closable later.
                closing = false;
            }

            // The window is hidden and disposed only after the content has agreed.
            setVisible(false);
            dispose();

            LOG.debug("Close subframe is initiated " + DebugUtils.dump(this));
            return true;
        }
    }
}
