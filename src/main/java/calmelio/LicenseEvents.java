package calmelio;

/**
 * Receives the outcome of the licence check at startup; an ActionPolicy calls one of these.
 */
public interface LicenseEvents
{
  void onStart();

  void showProfessionalDemoExpired();

  void onStop();

  void showFreeUpdatesExpired();

  void showInvalidLicense();

  void onIdle();
}
