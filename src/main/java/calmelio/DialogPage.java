package calmelio;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A wizard page implemented as a dedicated UI-component, which holds the data defined by this
 * dialog page.
 */
public abstract class DialogPage
{
    /** The owner dialog. */
    private Window owner;

    /** <code>true</code> if the wizard page should be drawn enabled. */
    private boolean enabled = true;

    /** The result of this page. */
    private int result;
    private WindowBounds navigator;

    private String title;

    /** <code>true</code> if the page was already shown */
    private boolean shown;

    /**
     * Returns the UI-component of this page.
     * 
     * @return the JComponent
     */
    public abstract JComponent createComponent();

    /**
     * Called once before the page is shown for the first time.
     */
    abstract protected void prepare();

    /**
     * Creates a wizard page. Must be called on the event dispatch thread.
     */
    protected DialogPage()
    {
        // Pages must be created on the event dispatch thread; every method that changes state
        // asserts this too.
        EdtUtils.assertEdt();
    }

    /**
     * Return the title of this page.
     * 
     * @return the wizard page's title
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * Set the title of this page.
     * 
     * @param title
     *            the title to be used for this wizard page; may be null.
     */
    public final void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * Returns the result of this page.
     * 
     * @return The result of this page.
     */
    public int getResult()
    {
        return result;
    }

    /**
     * Returns <code>true</code> if this page is enabled or <code>false</code> if it is
     * disabled.
     * 
     * @return <code>true</code> if this page is enabled or <code>false</code> if it is
     *         disabled.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets whether this page is enabled.
     * 
     * @param enabled
     *            <code>true</code> if this page is enabled or <code>false</code> if it
     *            is disabled.
     */
    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    /**
     * Sets the owner window.
     * 
     * @param oncaller
     *            a reference to the owner dialog instance.
     */
    void setOwner( Window oncaller )
    {
        owner = oncaller;
    }

    /**
     * Return this page's default button. The default implementation returns null.
     * 
     * @return the default button for this page
     */
    public JButton getDefaultButton()
    {
        return null;
    }

    /**
     * Prepares this page once and registers the escape key for closing it.
     */
    public final void show()
    {
        EdtUtils.assertEdt();
        if( shown )
        {
            return;
        }
        // prepare runs before createComponent, so the component can use what prepare set up.
        prepare();
        ActionForwarder listener = new ActionForwarder( this );
        JComponent mainPanel = createComponent();
        KeyStroke stroke = KeyStroke
            .getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        // Escape is bound for the whole focused window, not only while the panel itself has focus.
        mainPanel.registerKeyboardAction( listener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
        shown = true;
    }

    /**
     * Dismisses the dialog by setting its result to 0.
     */
    public void dismiss()
    {
        // Dismissing reuses setResult, so it also disposes the enclosing pane.
        setResult( 0 );
    }

    /**
     * Passes the owner window to the navigator's restoreWindow.
     */
    public void navigateForward()
    {
        getNavigator().restoreWindow( owner );
    }

    /**
     * Passes the owner window to the navigator's centerOnOwner.
     */
    public void navigateBack()
    {
        getNavigator().centerOnOwner( owner );
    }

    /**
     * Resets the result of this page to 0.
     */
    protected void reset()
    {
        EdtUtils.assertEdt();
        result = 0;
    }

    /**
     * Called upon hiding this UI element
     */
    protected void onHide()
    {
        EdtUtils.assertEdt();
    }

    /**
     * Sets the result of this UI component and disposes the enclosing pane.
     * 
     * @param choice
     *            the result of this UI component
     */
    protected void setResult( int choice )
    {
        EdtUtils.assertEdt();
        result = choice;
        // The pane is disposed after the result is stored, so the result can be read after the
        // pane has closed.
        Disposable adapter = findPaneAdapter();
        adapter.dispose();
    }

    /**
     * The navigator is created on first use.
     */
    private WindowBounds getNavigator()
    {
        if( navigator == null )
        {
            navigator = new WindowBounds();
        }
        return navigator;
    }

    private Disposable findPaneAdapter()
    {
        // The ancestor search starts from the component returned by createComponent, so it only
        // works if that method returns the component that is actually shown.
        JComponent mainPanel = createComponent();
        Container parent = mainPanel.getParent();
        while( parent != null )
        {
            if( parent instanceof Disposable )
            {
                return ( Disposable ) parent;
            }
            parent = parent.getParent();
        }

        // Thrown when no ancestor is Disposable, for example when the page is not inside a dialog
        // pane.
        throw new IllegalStateException( this
            + " not within a QDialogPaneAdapter" );
    }
}
