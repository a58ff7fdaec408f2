package calmelio;

import javax.swing.JComponent;

/**
 * A titled page of a wizard. The wizard calls {@link #onUpdate} before it shows the page,
 * {@link #verifyLicense} to validate it, then {@link #requestLicense} when it is applied or
 * {@link #retryLicense} when it is applied again; only {@link #requestLicense} does something
 * unless overridden.
 */
public abstract class PanelBase implements ViewPanel
{
  private final String title;

  protected PanelBase(String title)
  {
    // A null title is refused, so getName never returns null.
    this.title = Preconditions.checkNotNull(title);
  }

  @Override
  public String getName()
  {
    return title;
  }

  @Override
  public abstract JComponent getComponent();

  @Override
  public JComponent getPanel()
  {
    return getComponent();
  }

  /**
   * These calls are final and each maps to exactly one hook, so subclasses override the hooks
   * rather than these.
   */
  @Override
  public final void addItem(WizardPage page)
  {
    onUpdate(page);
  }

  @Override
  public final void load(WizardPage page) throws ValidationException
  {
    verifyLicense(page);
  }

  @Override
  public final void save(WizardPage page)
  {
    requestLicense(page);
  }

  @Override
  public final void remove(WizardPage page)
  {
    retryLicense(page);
  }

  public void onUpdate(WizardPage page)
  {
  }

  public void verifyLicense(WizardPage page) throws ValidationException
  {
  }

  /**
   * Stored values of the wizard's last page complete the wizard.
   */
  public void requestLicense(WizardPage page)
  {
    // Only the last page has no next item; applying any earlier page leaves navigation to the
    // wizard.
    if (page.getNextItem() == null)
    {
      page.navigateBack2();
    }
  }

  public void retryLicense(WizardPage page)
  {
  }
}
