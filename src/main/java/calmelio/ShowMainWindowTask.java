package calmelio;

/**
 * A task which handles display of the main window.
 */

final class ShowMainWindowTask implements Runnable {

	@Override
	public void run() {
		// Only one window exists at a time; a second request brings the current one to the front.
		if (SplashScreen.instance != null) {
			SplashScreen.instance.toFront();
			return;
		}

		SplashScreen.instance = new SplashScreen();
		SplashScreen.instance.setVisible(true);
	}
}
