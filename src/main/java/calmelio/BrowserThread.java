package calmelio;

/**
 * Thread that passes its two strings to BrowserLauncher.runCommand.
 */
final class BrowserThread extends Thread {

    BrowserThread(String first, String second) {
        firstArgument = first;
        secondArgument = second;
    }

    final String firstArgument;
    final String secondArgument;

    @Override
    public void run() {
        // Both arguments go in as one array, in constructor order.
        BrowserLauncher.runCommand(firstArgument, secondArgument);
    }
}
