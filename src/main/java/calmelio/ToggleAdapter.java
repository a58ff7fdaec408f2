package calmelio;

/**
 * The progress panel of the licence page: while the licence is requested, the page's options and
 * file field are disabled together with the navigator.
 */
final class ToggleAdapter extends ProgressPanel2
{
  private final LicenseFilePanel owner;

  ToggleAdapter(LicenseFilePanel owner, WizardPage page, boolean cancellable, Callback3 callback)
  {
    super(page, cancellable, callback);
    this.owner = owner;
  }

  @Override
  protected void onChanged(boolean enabled)
  {
    super.onChanged(enabled);
    // The flag is stored before refreshState runs, so the refresh sees the new enabled state.
    owner.active = enabled;
    owner.refreshState();
  }
}
