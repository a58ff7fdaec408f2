/*
 * Creates the main frame from the owner's store and closes the splash screen only after creation
 * returns.
 */
package calmelio;

class ResultFactory implements ValueSupplier2 {
  final SettingsLoader owner;

  ResultFactory(SettingsLoader owner) {
    this.owner = owner;
  }

  @Override
  public MainFrame2 get() {
    MainFrame2 instance = MainFrame2.create(owner.store);
    SplashScreen.closeSplash();
    return instance;
  }
}
