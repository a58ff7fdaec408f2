package calmelio;

/**
 * A task which closes the main window.
 */
final class CloseMainWindowTask implements Runnable {
	
	@Override
	public void run() {
		// Running this again after closing does nothing.
		if (SplashScreen.instance == null)
			return;

		SplashScreen.instance.setVisible(false);
		SplashScreen.instance.dispose();
		SplashScreen.instance = null;
	}
}
